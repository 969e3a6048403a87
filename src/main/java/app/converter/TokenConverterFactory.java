package app.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cb.d0_2;
import cb.f0_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.Yt5sEntity;
import com.jalretra.youtube.entity.Yt5sTokenEntity;

import gc.z_2;

import q8.SongItem;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Unlike the other factories, this one claims every type for both requests and responses. Where it
 * is registered decides which types reach it.
 */
public final class TokenConverterFactory extends gc.f_2.a_2 {
    public final Gson gson;

    public TokenConverterFactory(final Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final gc.f_2 a(final Type type) {
        return new GsonRequestBodyConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    @Nullable
    @Override
    public final gc.f_2<f0_2, ?> b(final Type type, final Annotation[] annotations, final z_2 client) {
        return new TokenResponseConverter(this.gson.getAdapter(TypeToken.get(type)));
    }

    public static final class GsonRequestBodyConverter<T> implements gc.f_2
    {
        public static final cb.x_2 MEDIA_TYPE;
        public static final Charset UTF_8;
        public final Gson gson;
        public final TypeAdapter<T> typeAdapter;
        
        static {
            MEDIA_TYPE = cb.x_2.d.a("application/json; charset=UTF-8");
            UTF_8 = Charset.forName("UTF-8");
        }
        
        public GsonRequestBodyConverter(final Gson gson, final TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.typeAdapter = typeAdapter;
        }
        
        @Override
        public final Object convert(final Object value) throws IOException {
            final pb.e_2 buffer = new pb.e_2();
            final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new pb.f_2(buffer), GsonRequestBodyConverter.UTF_8);
            final JsonWriter jsonWriter = this.gson.newJsonWriter(outputStreamWriter);
            final pb.i_2 byteString = android.support.v4.media.c_2.d(this.typeAdapter, jsonWriter, value, buffer);
            return d0_2.create(GsonRequestBodyConverter.MEDIA_TYPE, byteString);
        }
    }
    
    /**
     * Reads the body through Gson, then adds data to token and link entities after parsing. Other
     * types are returned as read.
     */
    public final class TokenResponseConverter<T> implements gc.f_2 {
        public final TypeAdapter<T> typeAdapter;
        
        public TokenResponseConverter(final TypeAdapter typeAdapter) {
            this.typeAdapter = typeAdapter;
        }
        
        @Override
        public final Object convert(final Object value) throws IOException {
            final String s = ((f0_2) value).string();
            final StringReader in = new StringReader(s);
            final JsonReader jsonReader = TokenConverterFactory.this.gson.newJsonReader(in);
            final Object read;
            try {
                read = this.typeAdapter.read(jsonReader);
                if (read instanceof Yt5sTokenEntity) {
                    final ArrayList<SongItem> entities = new ArrayList<>();
                    // A non-empty items list takes priority. A single top-level videoId is used
                    // only when there are no items.
                    if (((Yt5sTokenEntity) read).getItems() != null && ((Yt5sTokenEntity) read).getItems().size() > 0) {
                        for (final Yt5sTokenEntity.ItemsDTO itemsDTO : ((Yt5sTokenEntity) read).getItems()) {
                            final SongItem songEntity = new SongItem();
                            songEntity.videoId = itemsDTO.getVideoId();
                            songEntity.duration = itemsDTO.getDuration();
                            // Every song built here has otherType set to 1.
                            songEntity.otherType = 1;
                            // Every "-" in the template is replaced with the videoId to form the
                            // cover URL.
                            songEntity.setThumbnail(YoutubeConstants.COVER_URL_TEMPLATE.replace("-", songEntity.videoId));
                            entities.add(songEntity);
                        }
                    }
                    else if (!TextUtils.isEmpty(((Yt5sTokenEntity) read).getVideoId())) {
                        final SongItem songEntity = new SongItem();
                        songEntity.videoId = ((Yt5sTokenEntity) read).getVideoId();
                        songEntity.duration = ((Yt5sTokenEntity) read).getDuration();
                        songEntity.otherType = 1;
                        songEntity.setThumbnail(YoutubeConstants.COVER_URL_TEMPLATE.replace("-", songEntity.videoId));
                        entities.add(songEntity);
                    }
                    ((Yt5sTokenEntity) read).setSongItems(entities);
                }
                else if (read instanceof Yt5sEntity) {
                    final String url = ((Yt5sEntity) read).getUrl();
                    // lastIndexOf is used, so for "a?b?c" only "?c" is removed. A null URL throws
                    // here.
                    final int queryStart = url.lastIndexOf("?");
                    // strip the query string when there is one
                    if (queryStart >= 0) {
                        ((Yt5sEntity) read).setUrl(url.substring(0, queryStart));
                    }
                }
            }
            finally {
                // Both readers are closed even when parsing throws.
                in.close();
                jsonReader.close();
            }
            return read;
        }
    }
}
