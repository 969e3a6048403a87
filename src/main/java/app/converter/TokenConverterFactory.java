/*
 * Retrofit converters for the token and conversion API that claim every type. Responses are read
 * with the target type's Gson adapter and then adjusted. A Yt5sTokenEntity gets a SongItem list
 * built from its items or from its single vid. A Yt5sEntity gets its download url cut at the last
 * '?'. Any other type is returned just as the adapter read it.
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
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.Yt5sEntity;
import com.jalretra.youtube.entity.Yt5sTokenEntity;

import retrofit2.Retrofit;

import app.model.SongItem;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class TokenConverterFactory extends Converter.Factory {
    public final Gson gson;

    public TokenConverterFactory(final Gson gson) {
        this.gson = gson;
    }

    /**
     * There is no raw-type check here, unlike the other factories. Retrofit uses the first factory
     * that returns a converter, so this one has to come after the more specific factories.
     */
    @Nullable
    @Override
    public final Converter requestBodyConverter(final Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new GsonRequestBodyConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit client) {
        return new TokenResponseConverter(this.gson.getAdapter(TypeToken.get(type)));
    }

    /**
     * Writes the value with its adapter into a Buffer and returns it as a UTF-8 JSON request body.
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
            jsonWriter.close();
            final ByteString byteString = buffer.readByteString();
            return RequestBody.create(GsonRequestBodyConverter.MEDIA_TYPE, byteString);
        }
    }
    
    public final class TokenResponseConverter<T> implements Converter {
        public final TypeAdapter<T> typeAdapter;
        
        public TokenResponseConverter(final TypeAdapter typeAdapter) {
            this.typeAdapter = typeAdapter;
        }
        
        @Override
        public final Object convert(final Object value) throws IOException {
            final String s = ((ResponseBody) value).string();
            final StringReader in = new StringReader(s);
            final JsonReader jsonReader = TokenConverterFactory.this.gson.newJsonReader(in);
            final Object read;
            try {
                // The adapter reads straight from the body text, so the JSON has to match the
                // requested type before any changes are made.
                read = this.typeAdapter.read(jsonReader);
                if (read instanceof Yt5sTokenEntity) {
                    final ArrayList<SongItem> entities = new ArrayList<>();
                    // A non-empty items list takes precedence. Otherwise a single song is built
                    // from vid. If both are missing, an empty list is still stored.
                    if (((Yt5sTokenEntity) read).getItems() != null && ((Yt5sTokenEntity) read).getItems().size() > 0) {
                        for (final Yt5sTokenEntity.ItemsDTO itemsDTO : ((Yt5sTokenEntity) read).getItems()) {
                            final SongItem songEntity = new SongItem();
                            songEntity.videoId = itemsDTO.getV();
                            // SongItem slots: subtitle holds the play time, rank the video flag.
                            songEntity.subtitle = itemsDTO.getT();
                            // Every song built here has the video flag set to 1.
                            songEntity.rank = 1;
                            // String.replace substitutes each '-' in the template with the video
                            // id.
                            songEntity.setThumbnail(YoutubeConstants.COVER_URL_TEMPLATE.replace("-", songEntity.videoId));
                            entities.add(songEntity);
                        }
                    }
                    else if (!TextUtils.isEmpty(((Yt5sTokenEntity) read).getVid())) {
                        final SongItem songEntity = new SongItem();
                        songEntity.videoId = ((Yt5sTokenEntity) read).getVid();
                        // A missing time stays null rather than becoming the text "null".
                        final Integer time = ((Yt5sTokenEntity) read).getT();
                        songEntity.subtitle = time == null ? null : String.valueOf(time);
                        songEntity.rank = 1;
                        songEntity.setThumbnail(YoutubeConstants.COVER_URL_TEMPLATE.replace("-", songEntity.videoId));
                        entities.add(songEntity);
                    }
                    ((Yt5sTokenEntity) read).setMusicEntityList(entities);
                }
                else if (read instanceof Yt5sEntity) {
                    // Example: a/b.mp3?x=1 becomes a/b.mp3. A url with no '?' is left unchanged,
                    // and a null url throws out of convert.
                    final String url = ((Yt5sEntity) read).getDUrl();
                    final int queryStart = url.lastIndexOf("?");
                    // strip the query string when there is one
                    if (queryStart >= 0) {
                        ((Yt5sEntity) read).setDUrl(url.substring(0, queryStart));
                    }
                }
            }
            finally {
                // Both readers are closed even when the adapter or the changes above throw.
                in.close();
                jsonReader.close();
            }
            return read;
        }
    }
}
