/*
 * Turns a YouTube Music browse response into a BrowseResult holding AlbumItem entries, and ignores
 * other types. The JSON is either cut out of a page with BROWSE_DATA_PATTERN or is the body
 * itself. The converter follows a single-column browse layout down to the first grid's items and
 * maps each two-row item by hand. Request bodies for BrowseResult are written as UTF-8 JSON
 * through Gson.
 */
package app.converter;

import okio.ByteString;
import okio.Buffer;
import okhttp3.MediaType;
import retrofit2.Converter;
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
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.YoutubeConstants;

import retrofit2.Retrofit;

import app.model.AlbumItem;
import q8.BrowseResult;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;

public final class MusicBrowseConverterFactory extends Converter.Factory {
    public final Gson gson;

    public MusicBrowseConverterFactory(final Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter requestBodyConverter(final Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != BrowseResult.class) {
            return null;
        }
        return new GsonRequestBodyConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit client) {
        if (TypeToken.get(type).getRawType() != BrowseResult.class) {
            return null;
        }
        this.gson.getAdapter(TypeToken.get(type));
        return new MusicBrowseResponseConverter();
    }

    /**
     * Serialises the value with its Gson adapter into a Buffer and sends it as a UTF-8 JSON
     * request body.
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
     * Builds the BrowseResult by hand instead of reading it through a Gson adapter.
     */
    public final class MusicBrowseResponseConverter<T> implements Converter
    {
        @Override
        public final Object convert(final Object value) throws IOException {
            final String s = ((ResponseBody) value).string();
            String group;
            final Matcher matcher = YoutubeConstants.BROWSE_DATA_PATTERN.matcher(s);
            // When the pattern matches, its first group is the JSON to parse. Otherwise the whole
            // body is parsed, and a body that is not a JSON object makes the exception leave
            // convert and reach Retrofit.
            if (matcher.find()) {
                group = matcher.group(1);
            }
            else {
                group = s;
            }
            final BrowseResult result = new BrowseResult();
            final JsonObject asJsonObject = new JsonParser().parse(group).getAsJsonObject();
            final ArrayList<AlbumItem> entities = new ArrayList<>();
            final JsonObject contents = asJsonObject.getAsJsonObject("contents");
            // A missing contents object or a layout other than single-column produces a result
            // with an empty list, not an error.
            if (contents != null) {
                final JsonObject browseRenderer;
                if ((browseRenderer = contents.getAsJsonObject("singleColumnBrowseResultsRenderer")) != null) {
                    // A fixed path: first tab, first section, its grid items. No step is inside a
                    // try, so any missing node throws out of convert.
                    final JsonArray items = browseRenderer.getAsJsonArray("tabs").get(0).getAsJsonObject().getAsJsonObject("tabRenderer").getAsJsonObject("content").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents").get(0).getAsJsonObject().getAsJsonObject("gridRenderer").getAsJsonArray("items");
                    for (final JsonElement jsonElement : items) {
                        final JsonObject itemRenderer;
                        // Items rendered with any other renderer type are skipped.
                        if ((itemRenderer = jsonElement.getAsJsonObject().getAsJsonObject("musicTwoRowItemRenderer")) == null) {
                            continue;
                        }
                        final AlbumItem songEntity = new AlbumItem();
                        // videoId takes the browseId, artist takes the page type, and title takes
                        // the first title run. If any of these is missing, the item is dropped
                        // with continue.
                        try {
                            songEntity.videoId = itemRenderer.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                            songEntity.artist = itemRenderer.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                            songEntity.title = itemRenderer.getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                        }
                        catch (Exception ex) {
                            continue;
                        }
                        // runs and runsArray are the same array. The first run that has a
                        // navigationEndpoint fills album from its text, duration from its browseId
                        // and url from its page type. Example: for runs of a plain text run
                        // followed by a linked run, all three come from the second run.
                        try {
                            final Iterator<JsonElement> runs = itemRenderer.getAsJsonObject("subtitle").getAsJsonArray("runs").iterator();
                            final JsonArray runsArray = itemRenderer.getAsJsonObject("subtitle").getAsJsonArray("runs");
                            // throws when the subtitle has no runs, so the artist stays unset
                            runsArray.get(0).getAsJsonObject().get("text").getAsString();
                            while (runs.hasNext()) {
                                final JsonObject run;
                                final JsonObject navigationEndpoint;
                                if ((navigationEndpoint = (run = runs.next().getAsJsonObject()).getAsJsonObject("navigationEndpoint")) != null) {
                                    songEntity.album = run.get("text").getAsString();
                                    songEntity.duration = navigationEndpoint.getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                                    songEntity.url = navigationEndpoint.getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                                    break;
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                        }
                        // thumbnailRenderer is preferred and thumbnail is the fallback; the last
                        // thumbnail's url is used. If that fails, the thumbnail stays unset but
                        // the item is kept.
                        try {
                            JsonObject content;
                            if (null == (content = itemRenderer.getAsJsonObject("thumbnailRenderer")))
                                content = itemRenderer.getAsJsonObject("thumbnail");
                            final JsonArray thumbnails = content.getAsJsonObject("musicThumbnailRenderer").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                            songEntity.setThumbnail(thumbnails.get(thumbnails.size() - 1).getAsJsonObject().get("url").getAsString());
                        }
                        catch (Exception ex) {}
                        // Every item that passed the first block is added, even when the subtitle
                        // or thumbnail reads failed.
                        entities.add(songEntity);
                    }
                }
            }
            // Never null: the list may be empty when the layout was not matched.
            result.albumItems = entities;
            return result;
        }
    }
}
