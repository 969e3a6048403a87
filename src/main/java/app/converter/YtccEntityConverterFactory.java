/*
 * Lets Retrofit convert request and response bodies whose raw type is YtccEntity. Outgoing values
 * are written as UTF-8 JSON using the shared Gson adapter for the type. Incoming bodies are parsed
 * as a JSON object and searched for a non-empty media link under a fixed series of key layouts.
 * The first link found is stored in the entity's mp3 field, whether it came from an mp3 or an mp4
 * key. For any other raw type the factory returns null, so Retrofit asks the next registered
 * factory.
 */
package app.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.entity.YtccEntity;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okio.Buffer;

public final class YtccEntityConverterFactory extends Converter.Factory {
    /**
     * Shared with each request converter, which uses it to create the JsonWriter and to obtain the
     * type adapter.
     */
    public final Gson gson;

    public YtccEntityConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter<YtccEntity, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returning null is the Converter.Factory way of declining, so every body type except
        // YtccEntity falls through to later factories.
        if (TypeToken.get(type).getRawType() != YtccEntity.class) return null;
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new YtccEntityRequestBodyConverter(gson, adapter);
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, YtccEntity> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // Uses the same raw-type gate as the request side, so only YtccEntity response bodies
        // reach the custom parser below.
        if (TypeToken.get(type).getRawType() != YtccEntity.class) return null;
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // A new converter is built for each lookup; it keeps no state of its own and walks the
        // JSON tree by hand.
        return new YtccEntityResponseBodyConverter();
    }

    public static final class YtccEntityRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * The declared charset matches the UTF_8 writer in convert, so the header and the body
         * bytes agree.
         */
        public static final MediaType MEDIA_TYPE = MediaType.Companion.get("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public YtccEntityRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public final RequestBody convert(T value) throws IOException {
            Buffer buf = new Buffer();
            // Characters are encoded as UTF-8 straight into the okio buffer, so no intermediate
            // String of the whole body is built.
            Writer writer = new OutputStreamWriter(buf.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter also closes and flushes the OutputStreamWriter; without it,
            // characters still held in the writer would be missing from the buffer and the body
            // could come out truncated or empty.
            jsonWriter.close();
            // readByteString drains the whole buffer into the request body.
            return RequestBody.create(MEDIA_TYPE, buf.readByteString());
        }
    }

    /**
     * This is a non-static inner class, so each instance is tied to the factory that created it.
     */
    public final class YtccEntityResponseBodyConverter<T> implements Converter<ResponseBody, YtccEntity> {

        // Tries the known response layouts in order and returns the first non-empty link.
        @Override
        public final YtccEntity convert(ResponseBody value) throws IOException {
            // Every attempt below writes into this one entity, so if none returns early, the
            // result holds whatever the last successful setMp3 stored, which may be an empty
            // string.
            YtccEntity ytccEntity = new YtccEntity();
            // value.string() reads the entire body. Parsing sits outside the per-layout try
            // blocks, so non-JSON text or a top-level array throws out of convert instead of
            // yielding an empty entity.
            JsonObject asJsonObject = new JsonParser().parse(value.string()).getAsJsonObject();

                // Each layout gets its own try. A missing key makes get return null and throws a
                // NullPointerException, and a JSON null or non-string value makes getAsString
                // throw. Either way the exception is caught and the next layout is tried. For
                // example, {"data":{"mp3":"x"}} fails the two top-level attempts and returns "x"
                // on the third.
                try {
                    ytccEntity.setMp3(asJsonObject.get("mp3").getAsString());
                    if (!TextUtils.isEmpty(ytccEntity.getMp3())) {
                        return ytccEntity;
                    }
                } catch (Exception e) {}

                try {
                    ytccEntity.setMp3(asJsonObject.get("mp3_cdn").getAsString());
                    if (!TextUtils.isEmpty(ytccEntity.getMp3())) {
                        return ytccEntity;
                    }
                } catch (Exception e) {}

                try {
                    ytccEntity.setMp3(asJsonObject.getAsJsonObject("data").get("mp3").getAsString());
                    if (!TextUtils.isEmpty(ytccEntity.getMp3())) {
                        return ytccEntity;
                    }
                } catch (Exception e) {}

                try {
                    ytccEntity.setMp3(asJsonObject.getAsJsonObject("data").get("mp3_cdn").getAsString());
                    if (!TextUtils.isEmpty(ytccEntity.getMp3())) {
                        return ytccEntity;
                    }
                } catch (Exception e) {}

                try {
                    // The raw Iterable cast treats every array member as an object, so a
                    // non-object member throws and ends this attempt. The loop does not stop at a
                    // match, so the last entry whose mp3_format is "mp3" wins:
                    // [{mp3_format:"mp3",mp3_url:"a"},{mp3_format:"mp3",mp3_url:"b"}] gives "b".
                    // If an entry lacks mp3_format, the loop throws, but any link set earlier
                    // stays in the entity.
                    for (JsonObject e : (Iterable<JsonObject>) (Iterable) asJsonObject.getAsJsonObject("data").getAsJsonArray("mp3")) {
                        if (e.get("mp3_format").getAsString().equals("mp3")) {
                            ytccEntity.setMp3(e.get("mp3_url").getAsString());
                        }
                    }
                    if (!TextUtils.isEmpty(ytccEntity.getMp3())) {
                        return ytccEntity;
                    }
                } catch (Exception e) {}

                try {
                    // Works like the loop above, but reads the mp3_cdn array.
                    for (JsonObject e : (Iterable<JsonObject>) (Iterable) asJsonObject.getAsJsonObject("data").getAsJsonArray("mp3_cdn")) {
                        if (e.get("mp3_format").getAsString().equals("mp3")) {
                            ytccEntity.setMp3(e.get("mp3_url").getAsString());
                        }
                    }
                    if (!TextUtils.isEmpty(ytccEntity.getMp3())) {
                        return ytccEntity;
                    }
                } catch (Exception e) {}

                //GET MP4 LINKS
                try {
                    // Video links go into the same mp3 field. At this level, mp4_cdn is tried
                    // before mp4, the reverse of the order used for mp3 keys.
                    ytccEntity.setMp3(asJsonObject.getAsJsonObject("data").get("mp4_cdn").getAsString());
                    if (!TextUtils.isEmpty(ytccEntity.getMp3())) {
                        return ytccEntity;
                    }
                } catch (Exception e) {}

                try {
                    ytccEntity.setMp3(asJsonObject.getAsJsonObject("data").get("mp4").getAsString());
                    if (!TextUtils.isEmpty(ytccEntity.getMp3())) {
                        return ytccEntity;
                    }
                } catch (Exception e) {}

                try {
                    // The array form takes the first element's mp4_url without checking any
                    // format. An empty array makes get(0) throw, which ends this attempt.
                    ytccEntity.setMp3(asJsonObject.getAsJsonObject("data").getAsJsonArray("mp4_cdn").get(0).getAsJsonObject().get("mp4_url").getAsString());
                    if (!TextUtils.isEmpty(ytccEntity.getMp3())) {
                        return ytccEntity;
                    }
                } catch (Exception e) {}

                try {
                    ytccEntity.setMp3(asJsonObject.getAsJsonObject("data").getAsJsonArray("mp4").get(0).getAsJsonObject().get("mp4_url").getAsString());
                    if (!TextUtils.isEmpty(ytccEntity.getMp3())) {
                        return ytccEntity;
                    }
                } catch (Exception e) {}

            // Reached only when no layout returned early; see the note on the entity above for
            // what it may then hold.
            return ytccEntity;
        }
    }
}
