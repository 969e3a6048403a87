package app.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cb.d0_2;
import cb.f0_2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.entity.FastConvEntity;

import gc.z_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles only FastConvEntity. For other types it returns null so another factory can take them.
 */
public final class FastConvConverterFactory extends gc.f_2.a_2 {
    public final Gson gson;

    public FastConvConverterFactory(final Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final gc.f_2 a(final Type type) {
        if (TypeToken.get(type).getRawType() != FastConvEntity.class) {
            return null;
        }
        return new GsonRequestBodyConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    @Nullable
    @Override
    public final gc.f_2<f0_2, ?> b(final Type type, final Annotation[] annotations, final z_2 client) {
        if (TypeToken.get(type).getRawType() != FastConvEntity.class) {
            return null;
        }
        return new FastConvResponseConverter(this.gson.getAdapter(TypeToken.get(type)));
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
     * Scrapes option tags from an HTML page into a JSON object holding one url property, then
     * binds that object to the entity.
     */
    public final class FastConvResponseConverter<T> implements gc.f_2 {
        public final TypeAdapter<T> typeAdapter;
        
        public FastConvResponseConverter(final TypeAdapter typeAdapter) {
            this.typeAdapter = typeAdapter;
        }
        
        @Override
        public final Object convert(final Object value) throws IOException {
            final f0_2 responseBody = (f0_2) value;
            // Group 2 is the data-link and group 3 is the kbps number. The greedy ".*" can match
            // across several options when they sit on one line.
            final Pattern p = Pattern.compile("<option.*data-size=\"(.*?)\"\\s*data-link=\"(.*?)\".*;([0-9]*)kbps</option>");
            final String s = responseBody.string();
            final JsonObject jsonObject = new JsonObject();
            final Matcher matcher = p.matcher(s);
            // keeps the last link found, stopping early at the 128 kbps one
            while (matcher.find()) {
                // addProperty overwrites on each match. If a page lists 64, 128 and 320, the
                // result is the 128 link. Without a 128 entry, the last link wins.
                jsonObject.addProperty("url", matcher.group(2));
                if (TextUtils.equals(matcher.group(3), "128")) {
                    break;
                }
            }
            // When nothing matches, the object is empty, so the entity gets no url.
            final StringReader in = new StringReader(jsonObject.toString());
            final JsonReader jsonReader = FastConvConverterFactory.this.gson.newJsonReader(in);
            try {
                return this.typeAdapter.read(jsonReader);
            }
            finally {
                in.close();
                jsonReader.close();
            }
        }
    }
}
