/*
 * Converts YouTube player data into an H5Entity for Retrofit and ignores every other type. The
 * body is told apart by its leading key (responseContext or playerResponse); otherwise it is
 * parsed as plain JSON, and a fallback resolver is used when that gives no url. addStreamUrls
 * fills a result object with url or sig, the other steps add pic and visitorData, and a player
 * response embedded in the text is scanned as well. When a sig was found, the player script path
 * is taken from the text as jsname. The result object is finally read through the entity's Gson
 * adapter.
 */
package app.converter;

import okio.ByteString;
import okio.Buffer;
import okhttp3.MediaType;
import retrofit2.Converter;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.library.musicplay.BaseApp;
import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.H5Entity;

import retrofit2.Retrofit;

import core.StreamFallbackResolver;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;

public class H5ConverterFactory extends Converter.Factory {
    public final Gson gson;

    public H5ConverterFactory(final Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter requestBodyConverter(final Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != H5Entity.class) {
            return null;
        }
        return new GsonRequestBodyConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit client) {
        if (TypeToken.get(type).getRawType() != H5Entity.class) {
            return null;
        }
        return new H5ResponseConverter(this.gson.getAdapter(TypeToken.get(type)));
    }

    /**
     * Same request path as the other factories: adapter output goes into a Buffer and becomes a
     * UTF-8 JSON request body.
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
    
    /**
     * An inner class so that convert can use the outer gson and cast the outer factory for the
     * fallback step.
     */
    public final class H5ResponseConverter<T> implements Converter {
        public final TypeAdapter<T> typeAdapter;
        
        public H5ResponseConverter(final TypeAdapter typeAdapter) {
            this.typeAdapter = typeAdapter;
        }
        
        /**
         * Returns at once if url is already set, so arrays scanned earlier win. OTF entries and
         * itags with no mapping in SUPPORTED_ITAGS are skipped. The first kept entry with a direct
         * url sets url and stops the scan. A signatureCipher entry only sets sig and the loop goes
         * on, so a later cipher overwrites sig and a later direct url is still added. Example: a
         * cipher entry for a mapped itag followed by a url entry for another mapped itag leaves
         * both sig and url set. An entry with no itag throws, and the caller's catch receives the
         * exception.
         */
        public final void addStreamUrls(final JsonArray array, final JsonObject jsonObject) {
            if (jsonObject.has("url")) {
                return;
            }
            for (final JsonElement jsonElement : array) {
                final JsonObject asJsonObject = jsonElement.getAsJsonObject();
                if (asJsonObject.has("type")) {
                    final String asString = asJsonObject.get("type").getAsString();
                    if (asString != null && asString.equals("FORMAT_STREAM_TYPE_OTF")) {
                        continue;
                    }
                }
                if (YoutubeConstants.SUPPORTED_ITAGS.get(asJsonObject.get("itag").getAsInt()) == null) {
                    continue;
                }
                if (asJsonObject.has("url")) {
                    // The pattern is the literal backslash-u0026 text, not an ampersand, so
                    // escaped separators inside the url become real '&' characters.
                    jsonObject.addProperty("url", asJsonObject.get("url").getAsString().replace("\\u0026", "&"));
                    break;
                }
                if (!asJsonObject.has("signatureCipher")) {
                    continue;
                }
                jsonObject.addProperty("sig", asJsonObject.get("signatureCipher").getAsString());
            }
        }
        
        @Override
        public final Object convert(final Object value) throws IOException {
            final ResponseBody responseBody = (ResponseBody) value;
            System.currentTimeMillis();
            final String s = responseBody.string();
            JsonObject asJsonObject = null;
            final JsonObject jsonObject = new JsonObject();
            // A bare player response. Each field is read in its own try, so a missing path drops
            // only that field.
            if (s.startsWith("{\"responseContext\"")) {
                asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                try {
                    // formats is scanned before adaptiveFormats; because addStreamUrls returns
                    // once url exists, a direct url from formats takes precedence.
                    final JsonArray formats = asJsonObject.getAsJsonObject("streamingData").getAsJsonArray("formats");
                    if (formats != null) {
                        this.addStreamUrls(formats, jsonObject);
                    }
                }
                catch (Exception ex) {}
                try {
                    final JsonArray adaptiveFormats = asJsonObject.getAsJsonObject("streamingData").getAsJsonArray("adaptiveFormats");
                    if (adaptiveFormats != null) {
                        this.addStreamUrls(adaptiveFormats, jsonObject);
                    }
                }
                catch (Exception ex) {}
                try {
                    final JsonArray thumbnails = asJsonObject.getAsJsonObject("videoDetails").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                    // The last entry of the thumbnails array is stored as pic.
                    jsonObject.addProperty("pic", thumbnails.get(thumbnails.size() - 1).getAsJsonObject().get("url").getAsString());
                }
                catch (Exception ex) {}
                try {
                    jsonObject.addProperty("visitorData", asJsonObject.getAsJsonObject("responseContext").get("visitorData").getAsString());
                }
                catch (Exception ex) {}
            }
            else if (s.startsWith("{\"playerResponse\"")) {
                asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                try {
                    final JsonArray formats = asJsonObject.getAsJsonObject("playerResponse").getAsJsonObject("streamingData").getAsJsonArray("formats");
                    if (formats != null) {
                        this.addStreamUrls(formats, jsonObject);
                    }
                }
                catch (Exception ex) {}
                try {
                    final JsonArray adaptiveFormats = asJsonObject.getAsJsonObject("playerResponse").getAsJsonObject("streamingData").getAsJsonArray("adaptiveFormats");
                    if (adaptiveFormats != null) {
                        this.addStreamUrls(adaptiveFormats, jsonObject);
                    }
                }
                catch (Exception ex) {}
                try {
                    final JsonArray thumbnails = asJsonObject.getAsJsonObject("playerResponse").getAsJsonObject("videoDetails").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                    jsonObject.addProperty("pic", thumbnails.get(thumbnails.size() - 1).getAsJsonObject().get("url").getAsString());
                }
                catch (Exception ex) {}
                try {
                    jsonObject.addProperty("visitorData", asJsonObject.getAsJsonObject("playerResponse").getAsJsonObject("responseContext").get("visitorData").getAsString());
                }
                catch (Exception ex) {}
                // Used when visitorData was not at responseContext.visitorData. The loop condition
                // stops the outer scan once a param with key visitor_data has been stored; the
                // inner break only leaves the params array.
                try {
                    final Iterator<JsonElement> trackingParams = asJsonObject.getAsJsonObject("playerResponse").getAsJsonObject("responseContext").getAsJsonArray("serviceTrackingParams").iterator();
                    while (trackingParams.hasNext() && !jsonObject.has("visitorData")) {
                        final JsonObject trackingParam = trackingParams.next().getAsJsonObject();
                        if (trackingParam.has("params")) {
                            for (final JsonElement jsonElement : trackingParam.getAsJsonArray("params")) {
                                if (TextUtils.equals("visitor_data", jsonElement.getAsJsonObject().get("key").getAsString())) {
                                    jsonObject.addProperty("visitorData", jsonElement.getAsJsonObject().get("value").getAsString());
                                    break;
                                }
                            }
                        }
                    }
                }
                catch (Exception ex) {}
            }
            else {
                // Plain JSON with streamingData, or an object with a downloadLink. A body that is
                // not a JSON object throws here, which leaves the result empty up to this point.
                try {
                    asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                    if (asJsonObject.has("streamingData")) {
                        final JsonArray formats = asJsonObject.getAsJsonObject("streamingData").getAsJsonArray("formats");
                        if (formats != null) {
                            this.addStreamUrls(formats, jsonObject);
                        }
                        final JsonArray adaptiveFormats = asJsonObject.getAsJsonObject("streamingData").getAsJsonArray("adaptiveFormats");
                        if (adaptiveFormats != null) {
                            this.addStreamUrls(adaptiveFormats, jsonObject);
                        }
                        // This shares one try with the stream scans, so a failure on thumbnails
                        // still keeps any url or sig already stored.
                        final JsonArray thumbnails = asJsonObject.getAsJsonObject("videoDetails").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                        jsonObject.addProperty("pic", thumbnails.get(thumbnails.size() - 1).getAsJsonObject().get("url").getAsString());
                    }
                    else if (asJsonObject.has("downloadLink")) {
                        jsonObject.addProperty("url", asJsonObject.get("downloadLink").getAsString().replace("\\u0026", "&"));
                    }
                }
                catch (Exception ex) {}
                // Only when no url was found: the body is parsed again, a Base64 list from the
                // app's first entity is decoded and split on commas, and its iterator is passed to
                // resolve along with the parsed body and the result object. If the outer factory
                // is not a StreamFallbackResolver, the cast throws and the catch skips this step.
                if (!jsonObject.has("url")) {
                    try {
                        asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                        // the fallback lookup is done by the StreamFallbackResolver subclass
                        ((StreamFallbackResolver) H5ConverterFactory.this).resolve(Arrays.asList(new String(Base64.decode(BaseApp.getInstance().getFirstEntity().getEncodedList(), 0)).split(",")).iterator(), asJsonObject, jsonObject);
                    }
                    catch (Exception ex) {}
                }
            }
            // Runs for every body type, including HTML pages. An embedded player response can only
            // add url when none is set yet, because addStreamUrls returns early otherwise. Parse
            // failures are printed and then ignored.
            final Matcher matcher = YoutubeConstants.PLAYER_RESPONSE_PATTERN.matcher(s);
            if (matcher.find()) {
                try {
                    final JsonObject playerResponse = new JsonParser().parse(matcher.group(1)).getAsJsonObject();
                    final JsonArray formats = playerResponse.getAsJsonObject("streamingData").getAsJsonArray("formats");
                    final JsonArray adaptiveFormats = playerResponse.getAsJsonObject("streamingData").getAsJsonArray("adaptiveFormats");
                    if (formats != null) {
                        this.addStreamUrls(formats, jsonObject);
                    }
                    if (adaptiveFormats != null) {
                        this.addStreamUrls(adaptiveFormats, jsonObject);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // jsname is looked for only when a cipher was stored: the primary pattern is tried
            // first, then the fallback. The whole match is kept with escaped slashes undone, so
            // a\/b becomes a/b.
            if (jsonObject.has("sig")) {
                Matcher jsMatcher = YoutubeConstants.PLAYER_JS_PATTERN.matcher(s);
                boolean found = jsMatcher.find();
                if (!found) {
                    jsMatcher = YoutubeConstants.PLAYER_JS_FALLBACK_PATTERN.matcher(s);
                    found = jsMatcher.find();
                }
                if (found) {
                    jsonObject.addProperty("jsname", jsMatcher.group(0).replace("\\/", "/"));
                }
            }
            // The adapter sees only the keys built above (url, sig, pic, visitorData, jsname),
            // never the raw body.
            final StringReader in = new StringReader(jsonObject.toString());
            final JsonReader jsonReader = H5ConverterFactory.this.gson.newJsonReader(in);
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
