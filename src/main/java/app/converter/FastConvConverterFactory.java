/*
 * Plugs into Retrofit and handles only FastConvEntity bodies, returning null for other types so
 * Retrofit moves on to the next factory. Request bodies are written as UTF-8 JSON through Gson.
 * Response bodies are HTML that is scanned with a regex for option tags; the chosen data-link goes
 * into a small JSON object with a single url property. That object is then read back through the
 * entity's Gson adapter, so FastConvEntity has to map that property.
 */
package app.converter;

import okio.ByteString;
import okio.Buffer;
import okhttp3.MediaType;
import retrofit2.Converter;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.entity.FastConvEntity;

import retrofit2.Retrofit;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FastConvConverterFactory extends Converter.Factory {
    public final Gson gson;

    public FastConvConverterFactory(final Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter requestBodyConverter(final Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != FastConvEntity.class) {
            return null;
        }
        return new GsonRequestBodyConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit client) {
        if (TypeToken.get(type).getRawType() != FastConvEntity.class) {
            return null;
        }
        return new FastConvResponseConverter(this.gson.getAdapter(TypeToken.get(type)));
    }

    /**
     * Static because it needs no outer state: the value is written through the adapter into an
     * okio Buffer, and those bytes become the body.
     */
    public static final class GsonRequestBodyConverter<T> implements Converter
    {
        public static final MediaType MEDIA_TYPE;
        public static final Charset UTF_8;
        public final Gson gson;
        public final TypeAdapter<T> typeAdapter;
        
        static {
            MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
            UTF_8 = Charset.forName("UTF-8");
        }
        
        public GsonRequestBodyConverter(final Gson gson, final TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.typeAdapter = typeAdapter;
        }
        
        @Override
        public final Object convert(final Object value) throws IOException {
            final Buffer buffer = new Buffer();
            final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), GsonRequestBodyConverter.UTF_8);
            final JsonWriter jsonWriter = this.gson.newJsonWriter(outputStreamWriter);
            this.typeAdapter.write(jsonWriter, (T) value);
            // Closing the writer flushes the OutputStreamWriter into the buffer; reading the byte
            // string before this could give a partial or empty body.
            jsonWriter.close();
            final ByteString byteString = buffer.readByteString();
            return RequestBody.create(GsonRequestBodyConverter.MEDIA_TYPE, byteString);
        }
    }
    
    /**
     * An inner class rather than a static one, so convert can reach the outer factory's gson to
     * build its reader.
     */
    public final class FastConvResponseConverter<T> implements Converter {
        public final TypeAdapter<T> typeAdapter;
        
        public FastConvResponseConverter(final TypeAdapter typeAdapter) {
            this.typeAdapter = typeAdapter;
        }
        
        @Override
        public final Object convert(final Object value) throws IOException {
            final ResponseBody responseBody = (ResponseBody) value;
            // Group 2 is the data-link and group 3 is the digits just before kbps; group 1 is
            // captured but not read. Without DOTALL, each match has to fit on one line of the
            // body.
            final Pattern p = Pattern.compile("<option.*data-size=\"(.*?)\"\\s*data-link=\"(.*?)\".*;([0-9]*)kbps</option>");
            final String s = responseBody.string();
            final JsonObject jsonObject = new JsonObject();
            final Matcher matcher = p.matcher(s);
            // keeps the last link found, stopping early at the 128 kbps one
            while (matcher.find()) {
                jsonObject.addProperty("url", matcher.group(2));
                // Example: options at 320, 128 and 64 kbps in that order store the 128 link and
                // stop; with only 320 and 64, the 64 link is kept because each match overwrites
                // url.
                if (TextUtils.equals(matcher.group(3), "128")) {
                    break;
                }
            }
            // When nothing matched, this is "{}", and the adapter returns an entity with no url.
            final StringReader in = new StringReader(jsonObject.toString());
            final JsonReader jsonReader = FastConvConverterFactory.this.gson.newJsonReader(in);
            try {
                return this.typeAdapter.read(jsonReader);
            }
            finally {
                // Runs even if the adapter throws, so both readers are closed on every path.
                in.close();
                jsonReader.close();
            }
        }
    }
}
