/*
 * Provides Retrofit converters only for YtXTokenEntity; for any other type both factory methods
 * return null. Request bodies are written as UTF-8 JSON through the Gson adapter. A response body
 * is either a plain JSON object or a page holding window._conf = JSON.parse('...'); in the second
 * case the converter pulls out the embedded JSON. Whichever object results is turned back into a
 * string and read by the same Gson adapter to build the entity. If neither form parses, the
 * adapter reads an empty object.
 */
package app.converter;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.entity.YtXTokenEntity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ByteString;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class XTokenConverterFactory extends Converter.Factory {

    /**
     * Used by both converters: the request side writes with it, and the response side creates its
     * JsonReader with it.
     */
    public final Gson gson;

    public XTokenConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Matching is on the raw class; returning null lets Retrofit try the next factory.
        if (TypeToken.get(type).getRawType() != YtXTokenEntity.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new XTokenRequestBodyConverter(gson, adapter);
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != YtXTokenEntity.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The response converter keeps the adapter, so the extracted JSON is mapped to the entity
        // by Gson's normal binding.
        return new XTokenResponseConverter<>(adapter);
    }

    public static final class XTokenRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType CONTENT_TYPE = MediaType.get("application/json; charset=UTF-8");
        public static final Charset CHARSET = Charset.forName("UTF-8");
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public XTokenRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public final RequestBody convert(T value) throws IOException {
            // The body is serialized fully into an in-memory okio buffer before the RequestBody is
            // made.
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), CHARSET);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter, so the buffer holds the
            // complete JSON before its bytes are read.
            jsonWriter.close();
            ByteString bytes = buffer.readByteString();
            return RequestBody.create(CONTENT_TYPE, bytes);
        }
    }

    public final class XTokenResponseConverter<T> implements Converter<ResponseBody, T> {
        public final TypeAdapter<T> adapter;

        public XTokenResponseConverter(TypeAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final T convert(ResponseBody value) throws IOException {
            // Reading the body can throw IOException, which goes straight to Retrofit.
            String query = value.string();
            // Starts as an empty object, so a body that matches neither form still reaches the
            // adapter, which then reads {}.
            JsonObject jsonRoot = new JsonObject();

            try {
                jsonRoot = (new JsonParser()).parse(query).getAsJsonObject();
            } catch (Exception ignored) {
                // not plain JSON: look for the config embedded in a page as window._conf
                try {
                    // The lazy group captures the text between JSON.parse(' and the first
                    // following '); and parses it as-is. Each match overwrites jsonRoot, so the
                    // last match that parses wins; a match that fails to parse leaves the loop
                    // through the catch and keeps the last good value.
                    Pattern pattern = Pattern.compile("window._conf\\s*=\\s*JSON.parse\\('(.*?)'\\);");
                    Matcher matcher = pattern.matcher(query);
                    while (matcher.find()) {
                        String conf = matcher.group(1);
                        jsonRoot = (new JsonParser()).parse(conf).getAsJsonObject();
                    }
                } catch (Exception ignored2) {
                }
            }
            // The tree is turned back into a string so the adapter can stream it with a JsonReader
            // made by this Gson instance.
            Reader reader = new StringReader(jsonRoot.toString());
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                return adapter.read(jsonReader);
            } finally {
                reader.close();
                jsonReader.close();
            }

        }
    }

}
