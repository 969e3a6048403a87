/*
 * Builds converters that apply only when the declared body type is QQMusicEntity; for any other
 * type both methods return null, so Retrofit asks the next registered factory. Outgoing entities
 * are serialized through Gson's adapter for that type into a UTF-8 JSON request body. Incoming
 * bodies are not mapped by Gson. Instead, the response converter parses the JSON by hand and fills
 * a fresh entity with the first song's mid and name and a base64-encoded lyric.
 */
package app.converter;

import android.util.Base64;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.entity.QQMusicEntity;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public final class QQMusicConverterFactory extends Converter.Factory {
    public final Gson gson;

    public QQMusicConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * 请求参数
     */
    @Override
    public final @Nullable
    Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != QQMusicEntity.class) {
            return null;
        }
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter(this.gson, adapter);
    }


    /**
     * 返回数据
     */
    @Override
    public final @Nullable
    Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != QQMusicEntity.class) {
            return null;
        }
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new QQMusicResponseConverter();
    }

    public final class QQMusicResponseConverter<T> implements Converter<ResponseBody, QQMusicEntity> {
        @Override
        public final QQMusicEntity convert(ResponseBody value) throws IOException {
            QQMusicEntity entity = null;
            String responseText = value.string();
            entity = new QQMusicEntity();
            // Parsing sits outside both try blocks, so text that is not a JSON object throws out
            // of convert. The two field groups below are guarded separately, so a missing song
            // list still lets the lyric be read, and the reverse.
            JsonObject jo = new JsonParser().parse(responseText).getAsJsonObject();
            try {
                JsonArray ja = jo.getAsJsonObject("data").getAsJsonObject("song").getAsJsonArray("list");
                // Only element 0 of data.song.list is used. An empty list throws
                // IndexOutOfBoundsException, which is caught and leaves id and name unset.
                String songMid = ja.get(0).getAsJsonObject().get("songmid").getAsString();
                String songName = ja.get(0).getAsJsonObject().get("songname").getAsString();
                entity.setId(songMid);
                entity.setName(songName);
            } catch (Exception e) {
            }
            try {
                String lyric = jo.get("lyric").getAsString();
                // The lyric is base64 text at the top level. The decoded bytes become a String in
                // the platform default charset. Bad base64 or a missing field leaves the lyric
                // unset.
                entity.setLyric(new String(Base64.decode(lyric, Base64.DEFAULT)));
            } catch (Exception e) {
            }
            return entity;
        }
    }

    public static final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType MEDIA_TYPE = MediaType.Companion.get("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> typeAdapter;

        public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.typeAdapter = typeAdapter;
        }

        @Override
        public final RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            typeAdapter.write(jsonWriter, value);
            // Closing the JsonWriter also closes and flushes the OutputStreamWriter. Without it,
            // characters still held in the writer's buffer would never reach the okio Buffer, and
            // the body could be cut short.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }
}
