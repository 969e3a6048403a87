/*
 * Converts YouTube Music browse responses into a HomeContent for Retrofit, and serializes
 * HomeContent request values to JSON through Gson. On the response side, convert reads the whole
 * body as a JSON tree and finds the section list in one of two places: the first tab of a
 * first-page response, or the section list of a continuation response. It passes each carousel
 * shelf to parseCarouselShelf. That method fills three header-keyed maps, for songs, albums and
 * navigation buttons, which live for one convert call and are then attached to the result. Most
 * malformed pieces are caught and skipped, so a partial page still produces a HomeContent.
 */
package app.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.model.AlbumItem;
import app.model.HomeContent;
import app.model.NavigationButton;
import app.model.SongItem;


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
import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.YoutubeHeader;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okio.Buffer;
import okio.ByteString;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Retrofit factory that only claims HomeContent; for every other type both methods return null, so
 * Retrofit moves on to the next registered factory.
 */
public final class BrowsePageConverterFactory2 extends Converter.Factory {
    /**
     * Used only on the request side, to look up the type adapter and create the JsonWriter;
     * response parsing walks the raw JSON tree and never consults Gson.
     */
    public final Gson gson;

    public BrowsePageConverterFactory2(Gson gson) {
        this.gson = gson;
    }

    /**
     * Matches on the raw type alone. A parameterized type whose raw class is HomeContent is
     * accepted, while List<HomeContent> is not, because its raw type is List.
     */
    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != HomeContent.class) return null;

        gson.getAdapter(TypeToken.get(type));

        // The response converter is an inner class, so each instance is tied to this factory
        // instance.
        return new BrowsePageResponseConverter<>();
    }

    /**
     * Gives the JSON body writer for HomeContent parameters and returns null for every other type.
     */
    @Nullable
    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != HomeContent.class) {
            return null;
        }
        // The cast to TypeAdapter<Object> is unchecked. The value's real type is only met when the
        // adapter writes it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }


    /**
     * Writes one value with a Gson TypeAdapter into an in-memory buffer and wraps the bytes as a
     * JSON request body.
     */
    public static final class GsonRequestBodyConverter<T> implements Converter {
        /**
         * Content type sent with every body this converter builds.
         */
        public static final MediaType MEDIA_TYPE = MediaType.Companion.get("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public final Object convert(Object value) throws IOException {
            // The okio Buffer collects the encoded bytes, so no intermediate String is built.
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            // The JsonWriter is created through Gson so it takes on that Gson instance's writer
            // settings.
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, (T) value);
            // Closing the JsonWriter also closes and flushes the OutputStreamWriter. Without it,
            // characters still buffered in the writer would be missing from the bytes read next.
            jsonWriter.close();
            // Drains everything written so far into an immutable ByteString, which
            // RequestBody.create then sends as-is.
            ByteString content = buffer.readByteString();
            return RequestBody.create(MEDIA_TYPE, content);
        }
    }

    /**
     * Turns one browse response body into a HomeContent. The three maps are created fresh on each
     * convert call, so nothing carries over between responses.
     */
    public final class BrowsePageResponseConverter<T> implements Converter {

        @Override
        public final Object convert(Object value) throws IOException {
            // Reads the full body into memory as a String; OkHttp's string() also closes the body.
            String data = ((ResponseBody) value).string();

            HomeContent homeContent = new HomeContent();

            // Neither the parse nor getAsJsonObject sits in a try. Malformed JSON, or a root that
            // is not an object, throws out of convert instead of yielding an empty result.
            JsonElement jsonElement = new JsonParser().parse(data);
            JsonObject rootObject = jsonElement.getAsJsonObject();

            // Song shelves go into a LinkedHashMap, so they keep the order in which shelves
            // appear. The album and chart maps are HashMaps, so their iteration order is not tied
            // to page order.
            LinkedHashMap<YoutubeHeader, List<SongItem>> headerMapSongs = new LinkedHashMap<>();
            HashMap<YoutubeHeader, List<AlbumItem>> headerMapAlbums = new HashMap<>();
            HashMap<YoutubeHeader, List<NavigationButton>> headerMapCharts = new HashMap<>();

            // A response without responseContext or visitorData lands in the empty catch and
            // parsing carries on.
            try {
                String visitorData = rootObject.getAsJsonObject("responseContext").get("visitorData").getAsString();
            } catch (Exception e) {

            }

            // First-page shape: contents.singleColumnBrowseResultsRenderer. getAsJsonObject
            // returns null for an absent member, so the null checks skip this block when the shape
            // is missing.
            JsonObject contentsObject = rootObject.getAsJsonObject("contents");
            if (contentsObject != null) {
                JsonObject object = contentsObject.getAsJsonObject("singleColumnBrowseResultsRenderer");
                if (object != null) {
                    // One try covers the whole section loop. An exception thrown from any shelf,
                    // including uncaught ones from parseCarouselShelf, ends the remaining sections
                    // of this block, but shelves already added stay in the maps.
                    try {
                        String continuations = null;

                        // Only the first tab is read. A missing step along tabs, tabRenderer,
                        // content or sectionListRenderer throws and is caught below.
                        JsonObject sectionListRendererObject = object.getAsJsonArray("tabs").get(0).getAsJsonObject()
                                .getAsJsonObject("tabRenderer")
                                .getAsJsonObject("content")
                                .getAsJsonObject("sectionListRenderer");

                        // Sections that are not musicCarouselShelfRenderer are ignored.
                        for (JsonElement jsonElement1 : sectionListRendererObject.getAsJsonArray("contents")) {
                            JsonObject object2 = jsonElement1.getAsJsonObject();
                            JsonObject musicCarouselShelfRendererObject = object2.getAsJsonObject("musicCarouselShelfRenderer");
                            if (musicCarouselShelfRendererObject != null)
                                parseCarouselShelf(musicCarouselShelfRendererObject, headerMapAlbums, headerMapSongs, headerMapCharts);
                        }

                        // Only the first continuations entry is read, and its nextContinuationData
                        // must be present or the catch is reached.
                        JsonArray continuationsArray = sectionListRendererObject.getAsJsonArray("continuations");
                        if (continuationsArray != null) {

                            JsonObject continuationsObject = continuationsArray.get(0).getAsJsonObject();
                            JsonObject nextContinuationDataObject = continuationsObject.getAsJsonObject("nextContinuationData");
                            continuations = nextContinuationDataObject.get("continuation").getAsString();

                        }
                    } catch (Exception ex) {

                    }
                }
            }

            // Continuation-page shape: continuationContents.sectionListContinuation, whose
            // contents array has the same section layout as the first page. Both blocks write into
            // the same maps.
            JsonObject continuationsObject = rootObject.getAsJsonObject("continuationContents");
            if (continuationsObject != null) {
                JsonObject object = continuationsObject.getAsJsonObject("sectionListContinuation");
                if (object != null) {
                    try {
                        String continuations = null;

                        for (JsonElement jsonElement1 : object.getAsJsonArray("contents")) {
                            JsonObject object2 = jsonElement1.getAsJsonObject();
                            JsonObject musicCarouselShelfRendererObject = object2.getAsJsonObject("musicCarouselShelfRenderer");
                            if (musicCarouselShelfRendererObject != null)
                                parseCarouselShelf(musicCarouselShelfRendererObject, headerMapAlbums, headerMapSongs, headerMapCharts);
                        }

                        JsonArray continuationsArray = object.getAsJsonArray("continuations");
                        if (continuationsArray != null) {
                            JsonObject continuationsObject2 = continuationsArray.get(0).getAsJsonObject();
                            JsonObject nextContinuationDataObject = continuationsObject2.getAsJsonObject("nextContinuationData");
                            continuations = nextContinuationDataObject.get("continuation").getAsString();
                        }

                    } catch (Exception ex) {

                    }
                }
            }

            // The maps are attached even when empty, so a response with no usable shelves still
            // returns a HomeContent with three empty maps.
            homeContent.headerSongs = headerMapSongs;
            homeContent.headerAlbums = headerMapAlbums;
            homeContent.headerCharts = headerMapCharts;


            return homeContent;
        }

        /**
         * Parses one carousel shelf into a single YoutubeHeader and up to three item lists, then
         * stores each non-empty list in its map under that header. The header part and the
         * contents loop are not wrapped as a whole. A failure there, such as a missing basic
         * header renderer, title runs or contents array, propagates to the caller's catch.
         */
        public final void parseCarouselShelf(JsonObject musicCarouselShelfRendererObject, Map<YoutubeHeader, List<AlbumItem>> rAlbums, Map<YoutubeHeader, List<SongItem>> rSongs, Map<YoutubeHeader, List<NavigationButton>> rChart) {

            JsonObject headerObject = musicCarouselShelfRendererObject.getAsJsonObject("header");
            // One header object per shelf; the same instance becomes the key in every map this
            // shelf adds to.
            YoutubeHeader youtubeHeader = new YoutubeHeader();
            if (headerObject != null) {

                JsonObject musicCarouselShelfBasicHeaderRendererObject = headerObject.getAsJsonObject("musicCarouselShelfBasicHeaderRenderer");

                // No null check here: a header without musicCarouselShelfBasicHeaderRenderer or a
                // title throws out of this method.
                JsonObject titleObject2 = musicCarouselShelfBasicHeaderRendererObject.getAsJsonObject("title");

                // Only the first run of the title is used for the shelf title.
                JsonObject runObject2 = titleObject2.getAsJsonArray("runs").get(0).getAsJsonObject();

                youtubeHeader.title = runObject2.get("text").getAsString();

                JsonObject navigationEndpointObject2 = runObject2.getAsJsonObject("navigationEndpoint");

                if (navigationEndpointObject2 != null) {

                    JsonObject browseEndpointObject2 = navigationEndpointObject2.getAsJsonObject("browseEndpoint");

                    // When a navigation endpoint exists, browseEndpoint and browseId are required;
                    // their absence throws out of the method.
                    String browseId2 = browseEndpointObject2.get("browseId").getAsString();
                    youtubeHeader.browseId = browseId2;

                    // params is optional; when it is missing, the NPE from getAsString on null is
                    // swallowed and the field is left as is.
                    try {
                        String params = browseEndpointObject2.get("params").getAsString();
                        youtubeHeader.params = params;
                    } catch (Exception e) {

                    }

                    // pageType sits three levels deep, and any missing level is swallowed the same
                    // way.
                    try {
                        JsonObject browseEndpointContextSupportedConfigsObject2 = browseEndpointObject2.getAsJsonObject("browseEndpointContextSupportedConfigs");

                        JsonObject browseEndpointContextMusicConfigObject2 = browseEndpointContextSupportedConfigsObject2.getAsJsonObject("browseEndpointContextMusicConfig");

                        String pageType = browseEndpointContextMusicConfigObject2.get("pageType").getAsString();
                        youtubeHeader.pageType = pageType;

                    } catch (Exception e) {

                    }
                }

            }

            // A top-level title is read after the header, so any field it sets overwrites the one
            // taken from the header. Fields it does not reach keep the header's values.
            JsonObject titleObject = musicCarouselShelfRendererObject.getAsJsonObject("title");
            if (titleObject != null) {
                JsonObject runObject = titleObject.getAsJsonArray("runs").get(0).getAsJsonObject();

                youtubeHeader.title = runObject.get("text").getAsString();

                JsonObject navigationEndpointObject = runObject.getAsJsonObject("navigationEndpoint");

                if (navigationEndpointObject != null) {

                    JsonObject browseEndpointObject = navigationEndpointObject.getAsJsonObject("browseEndpoint");

                    String browseId = browseEndpointObject.get("browseId").getAsString();
                    youtubeHeader.browseId = browseId;

                    try {
                        String params = browseEndpointObject.get("params").getAsString();
                        youtubeHeader.params = params;
                    } catch (Exception e) {

                    }

                    try {

                        JsonObject browseEndpointContextSupportedConfigsObject = browseEndpointObject.getAsJsonObject("browseEndpointContextSupportedConfigs");

                        JsonObject browseEndpointContextMusicConfigObject = browseEndpointContextSupportedConfigsObject.getAsJsonObject("browseEndpointContextMusicConfig");

                        String pageType = browseEndpointContextMusicConfigObject.get("pageType").getAsString();
                        youtubeHeader.pageType = pageType;

                    } catch (Exception e) {

                    }
                }
            }

            // getAsJsonArray returns null when contents is absent, and the for-each below then
            // throws out of the method.
            JsonArray contentsArray = musicCarouselShelfRendererObject.getAsJsonArray("contents");

            List<AlbumItem> albumItemList = new ArrayList<>();
            List<SongItem> songItemList = new ArrayList<>();
            List<NavigationButton> chartItemList = new ArrayList<>();

            // Each element is checked for three renderer kinds in turn: two-row item, navigation
            // button and responsive list item. Breaking out of one labeled block still lets the
            // later checks run for the same element.
            for (JsonElement contentsElement : contentsArray) {

                JsonObject contentsObject = contentsElement.getAsJsonObject();

                JsonObject musicTwoRowItemRendererObject = contentsObject.getAsJsonObject("musicTwoRowItemRenderer");

                // break twoRowItem leaves this block and drops the half-built item without adding
                // it to any list.
                twoRowItem:
                if (musicTwoRowItemRendererObject != null) {

                    // Both candidates are built side by side. Which one is kept depends on whether
                    // songItem.videoId ends up non-empty.
                    SongItem songItem = new SongItem();
                    AlbumItem albumItem = new AlbumItem();

                    // A watchEndpoint with a videoId makes the item a song. Any failure falls back
                    // to reading it as a browse target.
                    try {

                        JsonObject navigationEndpointObject2 = musicTwoRowItemRendererObject.getAsJsonObject("navigationEndpoint");

                        JsonObject watchEndpointObject = navigationEndpointObject2.getAsJsonObject("watchEndpoint");

                        String videId = watchEndpointObject.get("videoId").getAsString();
                        songItem.videoId = videId;

                    } catch (Exception e) {
                        // Fallback: the browseEndpoint's browseId goes into albumItem.videoId, and
                        // its pageType into albumItem.artist. Without both, the item is dropped.
                        try {

                            JsonObject navigationEndpointObject2 = musicTwoRowItemRendererObject.getAsJsonObject("navigationEndpoint");

                            JsonObject browseEndpointObject = navigationEndpointObject2.getAsJsonObject("browseEndpoint");

                            String videoId = browseEndpointObject.get("browseId").getAsString();
                            albumItem.videoId = videoId;

                            JsonObject browseEndpointContextSupportedConfigsObject = browseEndpointObject.getAsJsonObject("browseEndpointContextSupportedConfigs");

                            JsonObject browseEndpointContextMusicConfigObject = browseEndpointContextSupportedConfigsObject.getAsJsonObject("browseEndpointContextMusicConfig");

                            String pageType = browseEndpointContextMusicConfigObject.get("pageType").getAsString();
                            albumItem.artist = pageType;

                        } catch (Exception e1) {
                            break twoRowItem;
                        }

                    }

                    // The title is required; with no first title run, the item is dropped.
                    try {

                        JsonObject itemTitleObject = musicTwoRowItemRendererObject.getAsJsonObject("title");

                        JsonArray runArray = itemTitleObject.getAsJsonArray("runs");

                        JsonObject runObjcet = runArray.get(0).getAsJsonObject();

                        String title = runObjcet.get("text").getAsString();

                        // Same split as at the end: an empty videoId means the title belongs to
                        // the album candidate.
                        if (TextUtils.isEmpty(songItem.videoId))
                            albumItem.title = title;
                        else
                            songItem.title = title;

                    } catch (Exception e) {
                        break twoRowItem;
                    }

                    // Fills the song's artist fields from the subtitle runs. Any failure leaves
                    // them unset without dropping the item.
                    try {
                        JsonObject subtitleObject = musicTwoRowItemRendererObject.getAsJsonObject("subtitle");

                        JsonArray runsArray = subtitleObject.getAsJsonArray("runs");

                        for (JsonElement runsElement : runsArray) {
                            JsonObject runsObject = runsElement.getAsJsonObject();

                            JsonObject navigationEndpointObject2 = runsObject.getAsJsonObject("navigationEndpoint");

                            // Only runs with a navigation endpoint count. artist is overwritten by
                            // each such run until one points to an artist or user channel page.
                            if (runsObject.has("navigationEndpoint")) {
                                String text = runsObject.get("text").getAsString();
                                String browseId = navigationEndpointObject2.getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                                String pageType = navigationEndpointObject2.getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();

                                songItem.artist = text;

                                // Example: runs [Song, •, Artist A (page type
                                // MUSIC_PAGE_TYPE_ARTIST)] give artist "Artist A", album set to
                                // its browseId and duration set to the page type string, then the
                                // loop stops.
                                if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                                    songItem.album = browseId;
                                    songItem.duration = pageType;
                                    break;
                                }

                            }
                        }


                    } catch (Exception e) {

                    }


                    // Album counterpart of the subtitle pass. An empty runs array throws at the
                    // first read and leaves the album fields unset.
                    try {
                        JsonObject subtitleObject = musicTwoRowItemRendererObject.getAsJsonObject("subtitle");

                        JsonArray runsArray = subtitleObject.getAsJsonArray("runs");

                        String subtitle = runsArray.get(0).getAsJsonObject().get("text").getAsString();

                        for (JsonElement runsElement : runsArray) {
                            JsonObject runsObject = runsElement.getAsJsonObject();

                            JsonObject navigationEndpointObject2 = runsObject.getAsJsonObject("navigationEndpoint");

                            if (navigationEndpointObject2 != null) {
                                String text = runsObject.get("text").getAsString();
                                // album takes the text of every linked run and keeps the last one
                                // seen before the loop stops.
                                albumItem.album = text;
                                String browseId = navigationEndpointObject2.getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                                String pageType = navigationEndpointObject2.getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();

                                if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                                    // On an artist or user channel run, the browseId goes into
                                    // duration and the page type into url.
                                    albumItem.duration = browseId;
                                    albumItem.url = pageType;
                                    break;
                                }


                            }
                        }

                    } catch (Exception e) {

                    }

                    // Runs for every two-row item, but the album has no fallback: when any step is
                    // missing, this code leaves its thumbnail unset.
                    try {
                        JsonObject thumbnailRendererObject = musicTwoRowItemRendererObject.getAsJsonObject("thumbnailRenderer");

                        // Renderers use either the thumbnailRenderer or the thumbnail key for the
                        // same structure.
                        if (thumbnailRendererObject == null)
                            thumbnailRendererObject = musicTwoRowItemRendererObject.getAsJsonObject("thumbnail");

                        JsonObject musicThumbnailRendererObject = thumbnailRendererObject.getAsJsonObject("musicThumbnailRenderer");

                        JsonObject thumbnailObject = musicThumbnailRendererObject.getAsJsonObject("thumbnail");

                        JsonArray thumbnailsArray = thumbnailObject.getAsJsonArray("thumbnails");

                        // Takes the last entry of thumbnails. An empty array gives index -1, which
                        // throws and is caught.
                        String thumbnail = thumbnailsArray.get(thumbnailsArray.size() - 1).getAsJsonObject().get("url").getAsString();

                        albumItem.setThumbnail(thumbnail);

                    } catch (Exception e) {

                    }

                    // Final classification. Only one of the two candidates reaches a list, so the
                    // other's fields are discarded.
                    if (TextUtils.isEmpty(songItem.videoId))
                        albumItemList.add(albumItem);
                    else {
                        // Every song from this parser gets rank 1, both here and for list items.
                        songItem.rank = 1;
                        try {
                            JsonObject thumbnailRendererObject = musicTwoRowItemRendererObject.getAsJsonObject("thumbnailRenderer");

                            if (thumbnailRendererObject == null)
                                thumbnailRendererObject = musicTwoRowItemRendererObject.getAsJsonObject("thumbnail");

                            JsonObject musicThumbnailRendererObject = thumbnailRendererObject.getAsJsonObject("musicThumbnailRenderer");

                            JsonObject thumbnailObject = musicThumbnailRendererObject.getAsJsonObject("thumbnail");

                            JsonArray thumbnailsArray = thumbnailObject.getAsJsonArray("thumbnails");

                            String thumbnail = thumbnailsArray.get(thumbnailsArray.size() - 1).getAsJsonObject().get("url").getAsString();

                            songItem.setThumbnail(thumbnail);

                        } catch (Exception e) {
                            // The fallback URL is built by replacing every "-" in
                            // DEFAULT_THUMBNAIL_URL with the song's videoId.
                            songItem.setThumbnail(YoutubeConstants.DEFAULT_THUMBNAIL_URL.replace("-", songItem.videoId));
                        }
                        songItemList.add(songItem);

                    }

                }

                // Navigation buttons, such as chart or genre links, are collected into the chart
                // list.
                JsonObject musicNavigationButtonRendererObject = contentsObject.getAsJsonObject("musicNavigationButtonRenderer");
                navigationButton:
                if (musicNavigationButtonRendererObject != null) {
                    NavigationButton t = new NavigationButton();

                    // All fields are required, including params and the stripe color. Any missing
                    // one drops the whole button.
                    try {
                        JsonObject clickCommandObject = musicNavigationButtonRendererObject.getAsJsonObject("clickCommand");

                        JsonObject browseEndpointObject = clickCommandObject.getAsJsonObject("browseEndpoint");

                        String browseId = browseEndpointObject.get("browseId").getAsString();

                        String params = browseEndpointObject.get("params").getAsString();

                        JsonObject buttonTextObject = musicNavigationButtonRendererObject.getAsJsonObject("buttonText");
                        JsonArray runsArray = buttonTextObject.getAsJsonArray("runs");

                        String buttonText = runsArray.get(0).getAsJsonObject().get("text").getAsString();

                        JsonObject solidObject = musicNavigationButtonRendererObject.getAsJsonObject("solid");
                        // getAsLong accepts a JSON number or a numeric string; anything else
                        // throws and drops the button.
                        long s = solidObject.get("leftStripeColor").getAsLong();

                        // Builds the stripe color as a hex string, one byte at a time
                        String colorString = "";
                        // Example: s = 66051 (0x10203) gives low byte 3 → "3" padded to "03", then
                        // "02", then "01", so the result is "010203". A value of 0 never enters
                        // the loop and leaves the color empty.
                        while (s != 0) {
                            String executeString = Long.toString(s & 0xFF, 16);

                            // s & 0xFF is at most 255, so its hex form has one or two digits. An
                            // odd length means one digit, and the zero pad keeps every byte at two
                            // characters.
                            if ((executeString.length() & 1) == 1)
                                executeString = "0" + executeString;

                            colorString = executeString + colorString;
                            // Signed shift right by one byte, moving on to the next more
                            // significant byte.
                            s >>= 8;
                        }
                        // Fields are set only after every read has succeeded, so a button is never
                        // added half-filled.
                        t.browseId = browseId;
                        t.params = params;
                        t.title = buttonText;
                        t.color = colorString;

                    } catch (Exception e) {
                        break navigationButton;
                    }

                    chartItemList.add(t);
                }

                // Flat list rows, such as song lists inside a shelf, always become songs, never
                // albums.
                JsonObject musicResponsiveListItemRendererObject = contentsObject.getAsJsonObject("musicResponsiveListItemRenderer");

                if (musicResponsiveListItemRendererObject != null) {

                    SongItem songItem = new SongItem();

                    JsonObject playlistItemDataObject;
                    // getAsJsonObject throws only when the member is not an object. An absent
                    // member gives null, which fails at the videoId read below.
                    try {
                        playlistItemDataObject = musicResponsiveListItemRendererObject.getAsJsonObject("playlistItemData");
                    } catch (Exception e) {
                        // continue moves on to the next element of contents and skips this row
                        // entirely.
                        continue;
                    }
                    // videoId and the first run of the first flex column's text are both required
                    // for the row to be kept.
                    try {
                        String videoId = playlistItemDataObject.get("videoId").getAsString();
                        songItem.videoId = videoId;

                        JsonArray flexColumnsArray = musicResponsiveListItemRendererObject.getAsJsonArray("flexColumns");

                        JsonObject listItemFlexColumnRenderObject = flexColumnsArray.get(0).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer");
                        JsonArray runsArray = listItemFlexColumnRenderObject.getAsJsonObject("text").getAsJsonArray("runs");

                        String title = runsArray.get(0).getAsJsonObject().get("text").getAsString();
                        songItem.title = title;

                    } catch (Exception e) {
                        continue;
                    }

                    // The second flex column holds the linked artist runs and is handled like the
                    // two-row subtitle.
                    try {
                        JsonArray flexColumnsArray = musicResponsiveListItemRendererObject.getAsJsonArray("flexColumns");

                        JsonArray runsArray3 = flexColumnsArray.get(1).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs");

                        for (JsonElement runsElement : runsArray3) {
                            JsonObject runsObject = runsElement.getAsJsonObject();

                            JsonObject navigationEndpointObject2 = runsObject.getAsJsonObject("navigationEndpoint");

                            if (runsObject.has("navigationEndpoint")) {
                                String text = runsObject.get("text").getAsString();
                                String browseId = navigationEndpointObject2.getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                                // Here a linked run without a pageType ends the loop before artist
                                // is set from that run, instead of abandoning the whole pass.
                                try {
                                    String pageType = navigationEndpointObject2.getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();

                                    songItem.artist = text;

                                    if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                                        songItem.album = browseId;
                                        songItem.duration = pageType;
                                        break;
                                    }

                                } catch (Exception e) {
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                    // An optional fixed column gives the subtitle from its first run.
                    try {
                        JsonArray fixedColumns = musicResponsiveListItemRendererObject.getAsJsonArray("fixedColumns");

                        JsonObject musicResponsiveListItemFixedColumnRendererObject = fixedColumns.get(0).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFixedColumnRenderer");

                        JsonArray runsArray3 = musicResponsiveListItemFixedColumnRendererObject.getAsJsonObject("text").getAsJsonArray("runs");

                        String subtitle = runsArray3.get(0).getAsJsonObject().get("text").getAsString();
                        songItem.subtitle = subtitle;
                    } catch (Exception e) {

                    }

                    // Rank and thumbnail are set just as for two-row songs, including the same
                    // videoId-based fallback.
                    songItem.rank = 1;
                    try {
                        JsonObject thumbnailRendererObject = musicResponsiveListItemRendererObject.getAsJsonObject("thumbnailRenderer");

                        if (thumbnailRendererObject == null)
                            thumbnailRendererObject = musicResponsiveListItemRendererObject.getAsJsonObject("thumbnail");

                        JsonObject musicThumbnailRendererObject = thumbnailRendererObject.getAsJsonObject("musicThumbnailRenderer");

                        JsonObject thumbnailObject = musicThumbnailRendererObject.getAsJsonObject("thumbnail");

                        JsonArray thumbnailsArray = thumbnailObject.getAsJsonArray("thumbnails");

                        String thumbnail = thumbnailsArray.get(thumbnailsArray.size() - 1).getAsJsonObject().get("url").getAsString();

                        songItem.setThumbnail(thumbnail);

                    } catch (Exception e) {
                        songItem.setThumbnail(YoutubeConstants.DEFAULT_THUMBNAIL_URL.replace("-", songItem.videoId));
                    }
                    songItemList.add(songItem);

                }

            }

            // Only non-empty lists are stored, so a shelf whose items were all dropped adds no
            // entry. A mixed shelf can add entries to several maps under the same header object.
            if (albumItemList.size() > 0)
                rAlbums.put(youtubeHeader, albumItemList);

            if (chartItemList.size() > 0)
                rChart.put(youtubeHeader, chartItemList);

            if (songItemList.size() > 0)
                rSongs.put(youtubeHeader, songItemList);

        }
    }
}
