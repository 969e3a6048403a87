/*
 * Converts Kuwo music responses for Retrofit, and serializes outgoing values of that same type as
 * JSON. Both factory methods only handle `KuwoMusicEntity`; for any other type they return null.
 * The response converter parses the body by hand rather than through Gson binding. It takes the id
 * and name from the first `abslist` entry and builds a timed lyric text from `data.lrclist`. Each
 * of these two parts is read in its own try block, so a missing or malformed part leaves only its
 * fields unset.
 */
package app.converter;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.entity.KuwoMusicEntity;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Iterator;

import okio.Buffer;

/**
 * Retrofit asks each registered factory in turn, so returning null here lets another converter
 * handle types this one does not claim.
 */
public final class KuwoMusicConverterFactory extends Converter.Factory {
    public final Gson gson;

    public KuwoMusicConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeToken<?> typeToken = TypeToken.get(type);
        // The check is on the raw class, so a parameterized form of the entity type would still
        // match.
        if (typeToken.getRawType() != KuwoMusicEntity.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        // The unchecked cast lets the generic converter accept the adapter Gson resolved for the
        // exact requested type.
        return new KuwoJsonRequestBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeToken<?> typeToken = TypeToken.get(type);
        if (typeToken.getRawType() != KuwoMusicEntity.class) {
            return null;
        }
        gson.getAdapter(typeToken);
        return new KuwoMusicResponseConverter<>();
    }

    /**
     * Writes the value through the Gson adapter into an in-memory okio buffer and wraps the bytes
     * as a UTF-8 JSON request body.
     */
    public static final class KuwoJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType JSON_MEDIA_TYPE =
                MediaType.Companion.get("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public KuwoJsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public final RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the `OutputStreamWriter`; without it, characters still held in the
            // writer's buffer would be missing from `readByteString`.
            jsonWriter.close();
            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
        }
    }


    /**
     * Builds the entity from the raw JSON text; a body that does not parse to a JSON object throws
     * out of `convert`, because that step is outside the try blocks.
     */
    public final class KuwoMusicResponseConverter<T> implements Converter<ResponseBody, KuwoMusicEntity> {
        @Override
        public final KuwoMusicEntity convert(ResponseBody value) throws IOException {
            String v = value.string();
            KuwoMusicEntity db = new KuwoMusicEntity();
            JsonObject object = new JsonParser().parse(v).getAsJsonObject();
            try {
                JsonArray abslist = object.getAsJsonArray("abslist");
                // Both strings are read before either setter runs, so a first entry that lacks
                // `SONGNAME` leaves the id unset as well. A missing `abslist` ends this block with
                // a null dereference.
                String albumId = abslist.get(0).getAsJsonObject().get("DC_TARGETID").getAsString();
                String name = abslist.get(0).getAsJsonObject().get("SONGNAME").getAsString();
                db.setId(albumId);
                db.setName(name);
            } catch (Exception ignored) {
            }
            try {
                // A missing `data` object throws here and is swallowed, leaving the lyric unset.
                JsonArray lrclist = object.getAsJsonObject("data").getAsJsonArray("lrclist");
                if (lrclist != null) {
                    // An empty list produces an empty lyric string. A malformed line aborts the
                    // whole loop before `setLyric`, so partial lyrics are never stored.
                    Iterator<JsonElement> values = lrclist.iterator();
                    StringBuilder sb = new StringBuilder();
                    // Each line becomes "[time]lyric" followed by a newline.
                    while (values.hasNext()) {
                        JsonObject lrc = values.next().getAsJsonObject();
                        String lrc_content = lrc.get("lineLyric").getAsString();
                        String lrc_content_time = lrc.get("time").getAsString();
                        // For example, time "12.5" with lineLyric "Hello" appends "[12.5]Hello"
                        // and a newline.
                        sb.append("[").append(lrc_content_time).append("]");
                        sb.append(lrc_content).append("\n");
                    }
                    db.setLyric(sb.toString());
                }
            } catch (Exception ignored) {
            }
            return db;
        }
    }
}
