/*
 * Lets Retrofit convert bodies whose raw type is YtccIpEntity. Requests are serialized as UTF-8
 * JSON through Gson, the same way as the other converter factory. Responses are read as plain
 * text, not as JSON, and scanned with regular expressions for a script assignment to
 * coreUrlPrefix. The captured text is stored as the entity's ip. If neither pattern matches, the
 * entity constructed with null is returned untouched. Any other raw type gets null, so Retrofit
 * moves on to the next factory.
 */
package app.converter;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.entity.YtccIpEntity;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Buffer;

public final class YtccIpEntityConverterFactory extends Converter.Factory {

    public final Gson gson;

    public YtccIpEntityConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter<YtccIpEntity, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Declining with null leaves every body type except YtccIpEntity to other factories.
        if (TypeToken.get(type).getRawType() != YtccIpEntity.class) return null;
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new YtccIpEntityRequestBodyConverter(gson, adapter);
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, YtccIpEntity> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != YtccIpEntity.class) return null;
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new YtccIpEntityResponseBodyConverter();
    }

    public static final class YtccIpEntityRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType MEDIA_TYPE = MediaType.Companion.get("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public YtccIpEntityRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public final RequestBody convert(T value) throws IOException {
            Buffer buf = new Buffer();
            Writer writer = new OutputStreamWriter(buf.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the underlying OutputStreamWriter into the buffer before its bytes
            // are taken.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buf.readByteString());
        }
    }

    public final class YtccIpEntityResponseBodyConverter<T> implements Converter<ResponseBody, YtccIpEntity> {
        // Extracts the "coreUrlPrefix" value from the page script; prefix plus suffix if concatenated.
        @Override
        public final YtccIpEntity convert(ResponseBody value) throws IOException {
            // Reads the entire body as text; the page is searched as a raw string, not parsed.
            String string = value.string();

            // Matches a quoted prefix joined with + to a double-quoted suffix; group 2 is the
            // prefix and group 4 the suffix. For example, var coreUrlPrefix = 'abc' + "def" yields
            // "abcdef". The lazy .+? stops at the first quote character, and the opening and
            // closing quote groups are independent.
            String mainUrl = "var coreUrlPrefix\\s*=\\s*(\"|')(.+?)(\"|')\\s*\\+\\s*\"(.+?)\"";
            // Fallback pattern that captures only the quoted prefix as group 2.
            String subUrl = "var coreUrlPrefix\\s*=\\s*(\"|')(.+?)(\"|')";

            Matcher matcher = Pattern.compile(mainUrl).matcher(string);
            YtccIpEntity ipEntity = new YtccIpEntity(null);
            // The longer pattern has to be tried first. The short one also matches a concatenated
            // assignment, so trying it first would silently drop the suffix.
            if (!matcher.find()) {
                matcher = Pattern.compile(subUrl).matcher(string);
                if (matcher.find()) {
                    try {
                        ipEntity.setIp(matcher.group(2));
                    } catch (Exception e) { }
                }
            } else try {
                // The result is the prefix and suffix joined with no separator.
                ipEntity.setIp(matcher.group(2) + matcher.group(4));
            } catch (Exception e) { }

            return ipEntity;
        }
    }
}
