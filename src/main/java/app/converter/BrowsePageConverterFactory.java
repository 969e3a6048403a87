/*
 * Turns a JSON browse response into a BrowsePage made of ArtistGroup rows, and writes BrowsePage
 * request bodies as UTF-8 JSON. Both happen only when Retrofit asks for the BrowsePage type. The
 * response converter walks contents, then singleColumnBrowseResultsRenderer, then the first tab,
 * then the sectionListRenderer contents. It reads each section as a gridRenderer, a
 * musicCarouselShelfRenderer, or both. Both section kinds pass their musicTwoRowItemRenderer
 * entries to parseTwoRowItem, which appends AlbumItems to that row's list. A row is kept only when
 * it ends up with at least one item, so a section whose entries are all artists yields no row.
 */
package app.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import app.model.ArtistGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.AppConstants;
import com.jalretra.youtube.entity.Singer;
import com.jalretra.youtube.entity.YoutubeHeader;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.model.AlbumItem;
import model.BrowsePage;

import okio.Buffer;
import okio.ByteString;

/**
 * Retrofit asks each registered factory in turn. Returning null from either method lets the next
 * factory handle any type other than BrowsePage.
 */
public final class BrowsePageConverterFactory extends Converter.Factory {
    /**
     * Supplies the TypeAdapter and JsonWriter for request bodies. The response converter parses
     * the tree by hand instead of reading through this adapter.
     */
    public final Gson gson;

    public BrowsePageConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Compares the raw class, so a parameterized type whose raw class is BrowsePage still
        // matches. A subclass of BrowsePage does not match.
        if (TypeToken.get(type).getRawType() != BrowsePage.class) {
            return null;
        }
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
        // The unchecked cast types the adapter against Object, so the converter accepts whatever
        // value Retrofit passes for this parameter.
        return new BrowsePageRequestBodyConverter<>(this.gson, (TypeAdapter<Object>) adapter);
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != BrowsePage.class) {
            return null;
        }
        gson.getAdapter(TypeToken.get(type));
        // The returned converter carries no adapter; it builds the BrowsePage by walking the JSON
        // tree itself.
        return new BrowsePageResponseConverter<>();
    }

    /**
     * A non-static inner class, so each instance belongs to a factory. Every non-throwing path of
     * convert returns a BrowsePage cast to T.
     */
    public final class BrowsePageResponseConverter<T> implements Converter<ResponseBody, T>{

        @Override
        public final T convert(ResponseBody value) throws IOException {
            // string() reads the whole body and consumes it, so the body can only be read once.
            String textRaw = value.string();
            BrowsePage browsePage = new BrowsePage();
            ArrayList<ArtistGroup> rowPages = new ArrayList<>();
            // rowPages is attached before any parsing, so an early return still yields a page with
            // an empty, non-null list.
            browsePage.rowPages = rowPages;
            // A body that is not a JSON object makes getAsJsonObject throw, and nothing in convert
            // catches that.
            JsonObject parseValue = new JsonParser().parse(textRaw).getAsJsonObject();

            JsonObject responseContext;
            String visitorData = null;
            // responseContext or visitorData may be absent; the catch keeps that from stopping the
            // parse.
            try {
                responseContext = parseValue.getAsJsonObject("responseContext");
                visitorData = responseContext.get("visitorData").getAsString();
            } catch (Exception ignored) {
            }
            JsonObject parseValueDict = parseValue.getAsJsonObject("contents");
            // Gson's getAsJsonObject returns null for a missing member. That is why these two
            // checks return the empty page instead of throwing.
            if (parseValueDict ==null) {
                return (T) browsePage;
            }
            parseValueDict = parseValueDict.getAsJsonObject("singleColumnBrowseResultsRenderer");
            if (parseValueDict ==null) {
                return (T) browsePage;
            }
            // From here on a missing tabs array, an empty one, or a missing renderer along the
            // chain throws out of convert.
            JsonArray parseValueDictList = parseValueDict.getAsJsonArray("tabs");
            parseValueDict = parseValueDictList.get(0).getAsJsonObject();
            parseValueDict = parseValueDict.getAsJsonObject("tabRenderer")
                    .getAsJsonObject("content")
                    .getAsJsonObject("sectionListRenderer");
            parseValueDictList = parseValueDict.getAsJsonArray("contents");
            // The double cast treats the array's elements as JsonObjects. An element that is not
            // an object fails with ClassCastException when the loop reads it.
            for (JsonObject content : (Iterable<JsonObject>) (Iterable) parseValueDictList){
                // gridRenderer
                do {
                    // Each do-while(false) block acts as a breakable scope. break skips the rest
                    // of that section kind without leaving the for loop, so the same entry is
                    // still tried as a carousel.
                    JsonObject gridRenderer = content.getAsJsonObject("gridRenderer");
                    if (gridRenderer==null){
                        break;
                    }
                    // rowPage and header are created fresh for each section. header collects
                    // title, browseId and params, but only its title reaches the row.
                    ArtistGroup rowPage = new ArtistGroup();
                    YoutubeHeader header = new YoutubeHeader();

                    JsonObject headerDic = gridRenderer.getAsJsonObject("header");
                    if (headerDic==null){
                        break;
                    }
                    // Past the outer header check, gridHeaderRenderer, title and runs are assumed
                    // to be present. The text of the first run becomes the row title.
                    headerDic = headerDic.getAsJsonObject("gridHeaderRenderer");
                    headerDic = headerDic.getAsJsonObject("title")
                            .getAsJsonArray("runs")
                            .get(0).getAsJsonObject();
                    header.title = headerDic.get("text").getAsString();
                    // The inner do-while lets a header without a navigationEndpoint skip the id
                    // lookup and still keep its title.
                    do {
                        JsonObject navigationEndpoint = headerDic.getAsJsonObject("navigationEndpoint");
                        if (navigationEndpoint==null){
                            break;
                        }
                        header.browseId = navigationEndpoint.getAsJsonObject("browseEndpoint")
                                .get("browseId")
                                .getAsString();
                        // get params
                        try {
                            // params is optional. When it is absent, header.params stays unset and
                            // the browseId already read is kept.
                            header.params = navigationEndpoint.getAsJsonObject("browseEndpoint")
                                    .get("params")
                                    .getAsString();
                        } catch (Exception ignored) {
                        }
                    } while (false);

                    // gridRenderer items list
                    JsonArray gridItems = gridRenderer.getAsJsonArray("items");
                    ArrayList<AlbumItem> rowItems = new ArrayList<>();
                    // Entries of other renderer kinds are skipped; each musicTwoRowItemRenderer
                    // may or may not add an item.
                    for (JsonElement gridItem:gridItems){
                        JsonObject musicTwoRowItemRenderer = ((JsonObject) gridItem).getAsJsonObject("musicTwoRowItemRenderer");
                        if (musicTwoRowItemRenderer==null){
                            continue;
                        }
                        // fuck parse musicTwoRowItemRenderer
                        parseTwoRowItem(parseValue,musicTwoRowItemRenderer,rowItems);
                    }
                    // Rows with no collected items are dropped. For example, a grid whose three
                    // entries are all artist pages adds nothing to rowPages.
                    if (rowItems.size()>0){
                        rowPage.title = header.title;
                        rowPage.items = rowItems;
                        rowPages.add(rowPage);
                    }
                } while (false);
                // musicCarouselShelfRenderer
                do {
                    // This check is independent of the grid block, so an entry holding both
                    // renderers adds two rows, grid first.
                    JsonObject musicCarouselShelfRenderer = content.getAsJsonObject("musicCarouselShelfRenderer");
                    if (musicCarouselShelfRenderer==null){
                        break;
                    }
                    ArtistGroup rowPage = new ArtistGroup();
                    YoutubeHeader header = new YoutubeHeader();
                    // A carousel without a header is skipped entirely, even if it has contents.
                    JsonObject headerDic = musicCarouselShelfRenderer.getAsJsonObject("header");
                    if (headerDic==null){
                        break;
                    }
                    // The header path differs from the grid's, and no browseId or params are read
                    // for carousels.
                    headerDic = headerDic.getAsJsonObject("musicCarouselShelfBasicHeaderRenderer")
                            .getAsJsonObject("title")
                            .getAsJsonArray("runs")
                            .get(0)
                            .getAsJsonObject();
                    header.title = headerDic.get("text").getAsString();

                    // carousel shelf items list
                    JsonArray carouselShelfItems = musicCarouselShelfRenderer.getAsJsonArray("contents");
                    ArrayList<AlbumItem> rowItems = new ArrayList<>();
                    // Carousel items sit under contents rather than items; otherwise they are
                    // handled the same way as grid items.
                    for (JsonElement carouselShelfItem:carouselShelfItems){
                        JsonObject musicTwoRowItemRenderer = ((JsonObject) carouselShelfItem).getAsJsonObject("musicTwoRowItemRenderer");
                        if (musicTwoRowItemRenderer==null){
                            continue;
                        }
                        // fuck parse musicTwoRowItemRenderer
                        parseTwoRowItem(parseValue, musicTwoRowItemRenderer,rowItems);
                    }
                    if (rowItems.size()>0){
                        rowPage.title = header.title;
                        rowPage.items = rowItems;
                        rowPages.add(rowPage);
                    }
                } while (false);
            }
            // Rows appear in the same order as their sections in the response.
            return (T) browsePage;
        }

        // fuck parse musicTwoRowItemRenderer
        public final void parseTwoRowItem(JsonObject parseValue, JsonObject musicTwoRowItemRenderer, List<AlbumItem> rowItems) {
            // Fills either an AlbumItem or a Singer from one renderer, depending on its page type.
            // Only the AlbumItem is ever appended, so the Singer filled for an artist entry leaves
            // rowItems unchanged.
            AlbumItem itemAlbum = new AlbumItem();
            Singer singer = new Singer();
            // The source tag is set before it is known whether the entry is an artist.
            singer.extraInfo1 = AppConstants.SINGER_SOURCE;
            boolean isSinger = false;
            // itemAlbum add navigationEndpoint id and type
            try {
                // The same browseId is used as the id in both branches; the page type decides
                // which object receives it.
                String albumID = musicTwoRowItemRenderer.getAsJsonObject("navigationEndpoint")
                        .getAsJsonObject("browseEndpoint")
                        .get("browseId").getAsString();
                String navigationEndpointType = musicTwoRowItemRenderer.getAsJsonObject("navigationEndpoint")
                        .getAsJsonObject("browseEndpoint")
                        .getAsJsonObject("browseEndpointContextSupportedConfigs")
                        .getAsJsonObject("browseEndpointContextMusicConfig")
                        .get("pageType").getAsString();
                // TextUtils.equals is null-safe. Any page type string other than the artist one
                // takes the AlbumItem branch.
                isSinger = TextUtils.equals(navigationEndpointType, "MUSIC_PAGE_TYPE_ARTIST");
                if (isSinger){
                    singer.setAuthorId(albumID);
                    singer.extraInfo2 = navigationEndpointType;
                } else {
                    // For non-artist entries, the browseId goes into videoId and the page type
                    // string into artist.
                    itemAlbum.videoId = albumID;
                    itemAlbum.artist = navigationEndpointType;
                }

                // get title from musicTwoRowItemRenderer
                String title = musicTwoRowItemRenderer.getAsJsonObject("title")
                        .getAsJsonArray("runs")
                        .get(0)
                        .getAsJsonObject()
                        .get("text").getAsString();
                if (isSinger){
                    singer.setAuthorName(title);
                } else {
                    itemAlbum.title = title;
                }
            } catch (Exception ignored) {
                // A missing browse id, page type or title discards the entry, and nothing is added
                // to rowItems.
                return;
            }

            // get subTitle from musicTwoRowItemRenderer
            try {
                // A failure here is swallowed and does not discard the entry.
                String subTitle = musicTwoRowItemRenderer.getAsJsonObject("subtitle")
                        .getAsJsonArray("runs")
                        .get(0)
                        .getAsJsonObject()
                        .get("text").getAsString();
            } catch (Exception ignored) {
            }

            // get the first subtitle run that has a navigationEndpoint
            artistSearch:
            do {
                // A missing subtitle makes getAsJsonArray run on null; that exception is swallowed
                // and leaves album, duration and url unset.
                try {
                    JsonArray albumArtists = musicTwoRowItemRenderer.getAsJsonObject("subtitle")
                            .getAsJsonArray("runs");
                    for (JsonElement albumArtist:albumArtists) {
                        // A run that is not a JSON object fails this cast and ends the search
                        // through the catch.
                        JsonObject item = (JsonObject) albumArtist;
                        JsonObject albumArtist1 = item.getAsJsonObject("navigationEndpoint");
                        if (albumArtist1==null){
                            continue;
                        }
                        // Fields are assigned one by one, so a failure partway leaves the artist
                        // name (album slot) set while its id (duration) or page type (url) stays unset.
                        itemAlbum.album = item.get("text").getAsString();
                        itemAlbum.duration = albumArtist1.getAsJsonObject("browseEndpoint")
                                .get("browseId").getAsString();
                        itemAlbum.url = albumArtist1.getAsJsonObject("browseEndpoint")
                                .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                .getAsJsonObject("browseEndpointContextMusicConfig")
                                .get("pageType").getAsString();
                        // The labeled break leaves both the for loop and the do-block, so later
                        // linked runs never overwrite the first one.
                        break artistSearch;
                    }
                } catch (Exception ignored) {
                }
            } while (false);

            // get thumbnailRenderer from musicTwoRowItemRenderer
            try {
                // Two layouts are accepted: thumbnailRenderer first, then thumbnail, each wrapping
                // musicThumbnailRenderer.
                JsonObject thumbnailRenderer = musicTwoRowItemRenderer.getAsJsonObject("thumbnailRenderer");
                if (thumbnailRenderer==null){
                    thumbnailRenderer = musicTwoRowItemRenderer.getAsJsonObject("thumbnail");
                }
                JsonArray musicThumbnailRenderer = thumbnailRenderer.getAsJsonObject("musicThumbnailRenderer")
                        .getAsJsonObject("thumbnail")
                        .getAsJsonArray("thumbnails");
                // Takes the last entry of thumbnails; for example, with three listed, index 2 is
                // used. An empty array gives index -1, and the catch leaves the image unset.
                String albumThumbnail = musicThumbnailRenderer.get(musicThumbnailRenderer.size() - 1)
                        .getAsJsonObject()
                        .get("url").getAsString();
                if (isSinger){
                    singer.setPic(albumThumbnail);
                } else {
                    itemAlbum.setThumbnail(albumThumbnail);
                }
            } catch (Exception ignored) {
            }

            // add row item to list
            if (!isSinger){
                // Artist entries are not added, so their Singer is discarded when the method
                // returns.
                rowItems.add(itemAlbum);
            }
        }
    }

    /**
     * Static, so it can be built without a factory instance. It writes the value with the adapter
     * Gson returned for the requested BrowsePage type.
     */
    public static final class BrowsePageRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * The content type declares UTF-8, matching the charset the writer below encodes with.
         */
        public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");
        public final Gson gson;
        public final TypeAdapter<T> typeAdapter;

        public BrowsePageRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.typeAdapter = adapter;
        }

        @Override
        public final RequestBody convert(T value) throws IOException {
            // The okio Buffer collects the serialized bytes in memory; nothing is sent from here.
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
            // serialize the value into the buffer
            this.typeAdapter.write(jsonWriter, value);
            // Closing the JsonWriter also flushes and closes the OutputStreamWriter. Without this,
            // characters still held by the writer would be missing from the buffer.
            jsonWriter.close();
            // readByteString drains the buffer into the bytes handed to RequestBody.create.
            ByteString byteString = buffer.readByteString();
            return RequestBody.create(MEDIA_TYPE, byteString);
        }
    }
}
