/*
 * Supplies Retrofit converters only for the AudioResult type; for any other type both factory
 * methods return null, so Retrofit moves on to the next factory. Outgoing bodies are written as
 * UTF-8 JSON through the Gson adapter for the type. Incoming bodies are read by hand: the
 * converter walks result.audios and copies url and cdn_url from webm entries into a new
 * AudioResult. A malformed or unexpected response gives an AudioResult whose fields stay at their
 * defaults instead of raising an error.
 */
package app.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import model.AudioResult;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ByteString;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class AudioConverterFactory extends Converter.Factory {

    /**
     * Used by the request converter, both for the adapter lookup and to create its JsonWriter.
     */
    public final Gson gson;

    public AudioConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Matching is on the raw class, so any parameterization of AudioResult is accepted;
        // returning null declines the type.
        if (TypeToken.get(type).getRawType() != AudioResult.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new AudioRequestBodyConverter(gson, adapter);
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != AudioResult.class) {
            return null;
        }
        gson.getAdapter(TypeToken.get(type));
        // The response converter takes no adapter and builds the AudioResult from the parsed JSON
        // tree itself.
        return new AudioResponseConverter<>();
    }

    public static final class AudioRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType CONTENT_TYPE = MediaType.get("application/json; charset=UTF-8");
        public static final Charset CHARSET = Charset.forName("UTF-8");
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public AudioRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public final RequestBody convert(T value) throws IOException {
            // The whole body is serialized into an in-memory okio buffer before the RequestBody is
            // created from its bytes.
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), CHARSET);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter also closes and flushes the OutputStreamWriter; reading the
            // buffer before this could miss characters still held by the encoder.
            jsonWriter.close();
            ByteString bytes = buffer.readByteString();
            return RequestBody.create(CONTENT_TYPE, bytes);
        }
    }

    public final class AudioResponseConverter<T> implements Converter<ResponseBody, T> {

        @Override
        public final T convert(ResponseBody body) throws IOException {
            AudioResult result = new AudioResult();
            // Reading the body sits outside the try, so I/O failures still reach Retrofit as
            // IOException, while every parsing failure below is swallowed.
            String query = body.string();
            try {
                JsonObject jsonRoot = (new JsonParser()).parse(query).getAsJsonObject();
                JsonArray audios = jsonRoot.getAsJsonObject("result").getAsJsonArray("audios");
                // With several webm entries each one overwrites the last, so the final match wins;
                // an entry missing type, url or cdn_url throws and ends the loop, keeping any
                // fields already set.
                for (JsonElement item : audios) {
                    JsonObject audio = item.getAsJsonObject();
                    String type = audio.get("type").getAsString();
                    // Only webm entries are looked at; their url and cdn_url are stored in the
                    // result.
                    if (TextUtils.equals(type, "webm")) {
                        result.url = audio.get("url").getAsString();
                        result.cdnUrl = audio.get("cdn_url").getAsString();
                    }
                }
            } catch (Exception ignored) {
            }
            // The unchecked cast holds because the factory hands out this converter only when the
            // raw type is AudioResult.
            return (T) result;
        }
    }
}
