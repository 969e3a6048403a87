/*
 * Pulls a client version, an API key and visitor data out of a fetched page and returns them in a
 * YoutubeKeyAndVersionEntity. It also writes that entity type as UTF-8 JSON request bodies. The
 * response converter first finds the embedded ytInitialData object, reads it with Gson, and scans
 * its responseContext tracking params for version values. It then searches the raw page with
 * regexes for version and key strings. Any value still empty after that is searched again across
 * the whole page. A last step takes visitor data from a quoted token or from a fixed position in a
 * JSON array body. Each step catches its own exceptions, so convert returns whatever it found
 * instead of failing.
 */
package app.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.entity.YoutubeKeyAndVersionEntity;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Buffer;
import okio.ByteString;

/**
 * Handles only YoutubeKeyAndVersionEntity. Returning null for any other raw class tells Retrofit
 * to try the next factory.
 */
public final class YoutubeKeyAndVersionConverterFactory extends Converter.Factory {
    public final Gson gson;

    public YoutubeKeyAndVersionConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != YoutubeKeyAndVersionEntity.class) {
            return null;
        }
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
        return new KeyAndVersionRequestBodyConverter<>(this.gson, (TypeAdapter<Object>) adapter);
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != YoutubeKeyAndVersionEntity.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The response converter keeps the Gson adapter, which reads the embedded JSON object into
        // the entity.
        return new KeyAndVersionResponseConverter<>(adapter);
    }

    public final class KeyAndVersionResponseConverter<T> implements Converter<ResponseBody, T>{
        public final TypeAdapter<T> typeAdapter;

        public KeyAndVersionResponseConverter(TypeAdapter<T> adapter) {
            this.typeAdapter = adapter;
        }
        @Override
        public final T convert(ResponseBody value) throws IOException {
            // The whole page is held as one string because every later step, the regexes and the
            // JSON parse alike, searches the full text.
            String textRaw = value.string();
            // Stays null until the embedded object is parsed or a later step creates an empty
            // entity.
            YoutubeKeyAndVersionEntity response = null;
            JsonReader reader = null;
            StringReader textStr = null;
            // parse ytInitialData, client version and api key
            try {
                String appVersion = null;
                String key = null;
                // This inner try lets a failure anywhere in the extraction block fall through to
                // the page-wide searches below. Values already found are kept.
                try {
                // The do-while(false) turns break into a jump past the rest of the block when no
                // embedded object is found.
                do {
                    // The lazy ".*?" ends at the first "};" in the page. If the embedded JSON
                    // itself contains "};" the capture is cut short and the adapter read fails,
                    // which is caught below so the page-wide fallbacks still run.
                    Pattern pattern = Pattern.compile("window\\[\"ytInitialData\"\\]\\s*=\\s*(\\{.*?\\});");
                    Matcher ytInitialDataMatcher = pattern.matcher(textRaw);

                    boolean ytFind = ytInitialDataMatcher.find();

                    // The bracket-assignment form is tried first, then the var declaration form.
                    // If neither matches, version and key come only from the page-wide searches.
                    if (!ytFind) {
                        pattern = Pattern.compile("var\\s*ytInitialData\\s*=\\s*(\\{.*?\\});");
                        ytInitialDataMatcher = pattern.matcher(textRaw);
                        ytFind = ytInitialDataMatcher.find();
                        if (!ytFind) {
                            break;
                        }
                    }

                    String ytInitDataRaw = ytInitialDataMatcher.group(1);
                    textStr = new StringReader(ytInitDataRaw);
                    reader = gson.newJsonReader(textStr);
                    // The adapter reads only the captured object text. On malformed JSON it
                    // throws, and response stays null at this point.
                    YoutubeKeyAndVersionEntity jsonob = (YoutubeKeyAndVersionEntity) typeAdapter.read(reader);
                    response = jsonob;

                    // phoneVersion comes from the ECATCHER service and is used only when neither
                    // cver nor any page tag yields a version.
                    String phoneVersion = null;
                    // If responseContext or its tracking params are missing this throws. That
                    // skips the key lookup in this block, but the fallbacks after the block
                    // still run.
                    List<YoutubeKeyAndVersionEntity.ResponseContextDTO.ServiceTrackingParamDTO> trackingParams = jsonob.getResponseContext()
                            .getServiceTrackingParams();
                    // Later matching params overwrite earlier ones, so the last non-empty cver
                    // across all CSI services wins.
                    for (YoutubeKeyAndVersionEntity.ResponseContextDTO.ServiceTrackingParamDTO service : trackingParams) {
                        String service1 = service.getService();
                        if (TextUtils.equals(service1, "CSI")) {

                            List<YoutubeKeyAndVersionEntity.ResponseContextDTO.ServiceTrackingParamDTO.ParamsDTO> paramList = service.getParams();
                            if (paramList == null) {
                                continue;
                            }
                            for (YoutubeKeyAndVersionEntity.ResponseContextDTO.ServiceTrackingParamDTO.ParamsDTO innerParam : paramList) {
                                if (innerParam == null) {
                                    continue;
                                }
                                if (!TextUtils.equals(innerParam.getKey(), "cver")) {
                                    continue;
                                }
                                if (TextUtils.isEmpty(innerParam.getValue())) {
                                    continue;
                                }
                                appVersion = innerParam.getValue();
                            }
                        } else if (TextUtils.equals(service1, "ECATCHER")) {
                            List<YoutubeKeyAndVersionEntity.ResponseContextDTO.ServiceTrackingParamDTO.ParamsDTO> paramList = service.getParams();
                            if (paramList == null) {
                                continue;
                            }
                            for (YoutubeKeyAndVersionEntity.ResponseContextDTO.ServiceTrackingParamDTO.ParamsDTO innerParam : paramList) {
                                if (innerParam == null) {
                                    continue;
                                }
                                if (!TextUtils.equals(innerParam.getKey(), "client.version")) {
                                    continue;
                                }
                                if (TextUtils.isEmpty(innerParam.getValue())) {
                                    continue;
                                }
                                phoneVersion = innerParam.getValue();
                            }
                        }
                    }

                    // These tags are searched after the tracking params and overwrite appVersion
                    // on any non-empty match. The loop does not stop early, so if the first and
                    // third tags both match, the third one's value is kept.
                    String[] searchFirstTags = {
                            "INNERTUBE_CONTEXT_CLIENT_VERSION\":\"([0-9\\.]+?)\"",
                            "innertube_context_client_version\":\"([0-9\\.]+?)\"",
                            "client.version=([0-9\\.]+)"
                    };
                    for (String tag : searchFirstTags) {
                        try {
                            pattern = Pattern.compile(tag);
                            ytInitialDataMatcher = pattern.matcher(textRaw);
                            if (ytInitialDataMatcher.find()) {
                                String version = ytInitialDataMatcher.group(1);
                                if (!TextUtils.isEmpty(version)) {
                                    appVersion = version;
                                }
                            }
                        } catch (Exception ignore) {
                        }
                    }
                    // For example, with cver absent, no tag matching, and a client.version param
                    // under ECATCHER, the ECATCHER value becomes appVersion.
                    if (TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(phoneVersion)) {
                        appVersion = phoneVersion;
                    }
                    // parse key
                    try {
                        // The upper-case tag is tried first and the camel-case tag second. The
                        // first match wins, and break leaves only this inner do-block.
                        do {
                            ytInitialDataMatcher = Pattern.compile(
                                    "INNERTUBE_API_KEY\":\"([0-9a-zA-Z_-]+?)\"")
                                    .matcher(textRaw);
                            if (ytInitialDataMatcher.find()){
                                key = ytInitialDataMatcher.group(1);
                                break;
                            }
                            ytInitialDataMatcher = Pattern.compile(
                                    "innertubeApiKey\":\"([0-9a-zA-Z_-]+?)\"")
                                    .matcher(textRaw);
                            if (ytInitialDataMatcher.find()){
                                key = ytInitialDataMatcher.group(1);
                                break;
                            }
                        } while (false);
                    } catch (Exception ignored) {
                    }
                } while (false);
                } catch (Exception ignore) {
                }
                // fall back to searching the whole page
                if (TextUtils.isEmpty(appVersion)) {
                    // Runs only when the block above left appVersion empty. Unlike the earlier
                    // loop, this one stops at the first matching tag.
                    String[] searchFirstTags = {
                            "INNERTUBE_CONTEXT_CLIENT_VERSION\":\"([0-9\\.]+?)\"",
                            "innertube_context_client_version\":\"([0-9\\.]+?)\"",
                            "client.version=([0-9\\.]+)"
                    };
                    for (String tag : searchFirstTags) {
                        Pattern pattern = Pattern.compile(tag);
                        Matcher ytInitialDataMatcher = pattern.matcher(textRaw);
                        if (ytInitialDataMatcher.find()) {
                            appVersion = ytInitialDataMatcher.group(1);
                            break;
                        }
                    }
                }
                // Uses the same key tags as above. This search is reached when extraction broke
                // out early or threw before the key search.
                if (TextUtils.isEmpty(key)) {
                    String[] keyTags = {
                            "INNERTUBE_API_KEY\":\"([0-9a-zA-Z_-]+?)\"",
                            "innertubeApiKey\":\"([0-9a-zA-Z_-]+?)\""
                    };
                    for (String tag : keyTags) {
                        Matcher keyMatcher = Pattern.compile(tag).matcher(textRaw);
                        if (keyMatcher.find()) {
                            key = keyMatcher.group(1);
                            break;
                        }
                    }
                }
                // Ensures an entity exists when only regex values were found. version and key are
                // set even if either is null.
                if (response == null) {
                    response = new YoutubeKeyAndVersionEntity();
                }
                response.setVersion(appVersion);
                response.setKey(key);
            } catch (Exception ignored) {
            } finally {
                // Closed in finally, so they are released whether or not parsing threw. They stay
                // null when no embedded object was captured.
                if (textStr!=null){
                    textStr.close();
                }
                if (reader!=null){
                    reader.close();
                }
            }
            // Visitor data is looked up in its own try after the first block, so it runs even if
            // that block failed.
            try {
                // Captures the first quoted string that starts with Cgt. The lazy [\s\S]*? stops
                // at the next quote, even across line breaks.
                Pattern pattern = Pattern.compile("\"(Cgt[\\s\\S]*?)\"");
                Matcher ytInitialDataMatcher = pattern.matcher(textRaw);
                if (ytInitialDataMatcher.find()) {
                    String visitorData1 = ytInitialDataMatcher.group(1);
                    if (response == null) {
                        response = new YoutubeKeyAndVersionEntity();
                    }
                    response.setVisitorData(visitorData1);
                } else {
                    // When no such string exists, the body is read as a JSON array and the value
                    // is taken from a fixed nesting path. Any other shape throws, and visitor data
                    // stays unset.
                    String visitorData1 = new JsonParser().parse(textRaw)
                            .getAsJsonArray()
                            .get(0).getAsJsonArray()
                            .get(2).getAsJsonArray()
                            .get(0).getAsJsonArray()
                            .get(0).getAsJsonArray()
                            .get(13).getAsString();
                    if (response == null) {
                        response = new YoutubeKeyAndVersionEntity();
                    }
                    response.setVisitorData(visitorData1);
                }
            } catch (Exception e) {
            }
            // The cast is unchecked, but the factory builds this converter only for
            // YoutubeKeyAndVersionEntity.
            return (T) response;
        }
    }

    /**
     * Does the same serialization as the browse factory's request converter, here for
     * YoutubeKeyAndVersionEntity.
     */
    public static final class KeyAndVersionRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");
        public final Gson gson;
        public final TypeAdapter<T> typeAdapter;

        public KeyAndVersionRequestBodyConverter(Gson gson2, TypeAdapter<T> adapter) {
            this.gson = gson2;
            this.typeAdapter = adapter;
        }

        @Override
        public final RequestBody convert(T t) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
            // serialize the value into the buffer
            this.typeAdapter.write(jsonWriter, t);
            // Closing flushes the OutputStreamWriter into the buffer before its bytes are read
            // out.
            jsonWriter.close();
            ByteString byteString = buffer.readByteString();
            // Each call builds a fresh buffer and body, so the converter keeps no state between
            // requests.
            return RequestBody.create(MEDIA_TYPE, byteString);
        }
    }
}
