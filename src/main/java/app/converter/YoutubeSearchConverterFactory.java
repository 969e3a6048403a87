/*
 * Turns a music search response into a `SearchResult` whose sections each hold a titled header and
 * a mixed list of song, album and artist items. `convert` first pulls the JSON out of the body
 * using a pattern. It then walks the first tab's section list and hands each `musicShelfRenderer`
 * to `parseShelf`. `parseShelf` sends each list entry to the song, album or artist parser; these
 * append to one shared list and may write the section's `header.type`. Failures are swallowed at
 * each level, so a malformed item, shelf or response yields fewer entries rather than an error.
 * Outgoing `SearchResult` values are serialized as plain JSON.
 */
package app.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import cb.ShelfSection;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.Singer;
import com.jalretra.youtube.entity.YoutubeHeader;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import okio.Buffer;
import app.model.AlbumItem;
import model.SearchResult;
import app.model.SongItem;

public final class YoutubeSearchConverterFactory extends Converter.Factory {
    public final Gson gson;

    public YoutubeSearchConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeToken<?> typeToken = TypeToken.get(type);
        // Only `SearchResult` is claimed; returning null hands any other type to the next
        // registered factory.
        if (typeToken.getRawType() != SearchResult.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        return new JsonRequestBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeToken<?> typeToken = TypeToken.get(type);
        if (typeToken.getRawType() != SearchResult.class) {
            return null;
        }
        gson.getAdapter(typeToken);
        return new YoutubeSearchResponseConverter<>();
    }

    /**
     * Reads the entire body as a string before parsing, so the response is held fully in memory.
     */
    public final class YoutubeSearchResponseConverter<T> implements Converter<ResponseBody, SearchResult> {
        @Override
        public final SearchResult convert(ResponseBody value) throws IOException {
            String v = value.string();
            // The JSON may be embedded in the body; use the captured part when the pattern matches.
            Matcher m = YoutubeConstants.JSON_DATA_PATTERN.matcher(v);
            if (m.find()) {
                // Only the first match is used; when nothing matches, the whole body is parsed as
                // JSON.
                v = m.group(1);
            }
            // A body that is not a JSON object throws out of `convert` here, since no try block
            // covers it.
            JsonObject object = new JsonParser().parse(v).getAsJsonObject();

            SearchResult db = new SearchResult();
            List<ShelfSection> shelfSections = new ArrayList<>();
            // The list is attached before any parsing, so every failure path still returns a
            // result with a non-null, possibly empty, section list.
            db.sections = shelfSections;
            JsonObject contents = object.getAsJsonObject("contents");
            if (contents != null) {
                // An exception from any shelf ends the loop, but sections already added stay in
                // the result.
                try {
                    JsonArray tabs = contents.getAsJsonObject("tabbedSearchResultsRenderer").getAsJsonArray("tabs");
                    JsonArray es = tabs.get(0).getAsJsonObject().getAsJsonObject("tabRenderer").getAsJsonObject("content").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents");
                    // Only the first shelf accepts every video type.
                    boolean isSong = true;
                    for (JsonElement je : es) {
                        // An entry without `musicShelfRenderer` passes null, which `parseShelf`
                        // ignores, yet it still uses up the first-shelf flag.
                        parseShelf(je.getAsJsonObject().getAsJsonObject("musicShelfRenderer"), shelfSections, isSong);
                        isSong = false;
                    }
                } catch (Exception ignored) {
                }
            }

            try {
                object.getAsJsonObject("responseContext").get("visitorData").getAsString();
            } catch (Exception ignored) {
            }

            return db;
        }

        /**
         * Adds one section to `dst` only when the shelf has a title and at least one item survives
         * parsing. A missing or non-array `contents` throws to the caller.
         */
        public final void parseShelf(JsonObject shelf, List<ShelfSection> dst, boolean isSong) {
            if (shelf != null) {
                YoutubeHeader header = new YoutubeHeader();
                try {
                    JsonObject title = shelf.getAsJsonObject("title");
                    JsonArray es = title.getAsJsonArray("runs");
                    // The title is required: without the first title run the whole shelf is
                    // dropped.
                    JsonObject e = es.get(0).getAsJsonObject();
                    header.title = e.get("text").getAsString();
                } catch (Exception e) {
                    return;
                }
                try {
                    // The follow-up search params and query are optional and stay unset when
                    // `bottomEndpoint` is absent.
                    JsonObject moreInfo = shelf.getAsJsonObject("bottomEndpoint").getAsJsonObject("searchEndpoint");
                    header.params = moreInfo.get("params").getAsString();
                    header.query = moreInfo.get("query").getAsString();
                } catch (Exception ignored) {
                }

                List<Object> list = new ArrayList<>();

                JsonArray es = shelf.getAsJsonArray("contents");
                for (JsonElement e : es) {
                    JsonObject item = e.getAsJsonObject().getAsJsonObject("musicResponsiveListItemRenderer");
                    // Entries of other renderer types carry nothing this parser reads, so they are
                    // skipped.
                    if (item == null) {
                        continue;
                    }
                    try {
                        // Greyed-out entries are dropped. When the policy field is absent, the
                        // lookup throws and is ignored, so the entry is kept.
                        if (TextUtils.equals(item.get("musicItemRendererDisplayPolicy").getAsString(), "MUSIC_ITEM_RENDERER_DISPLAY_POLICY_GREY_OUT")) {
                            continue;
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        // Entries with `playlistItemData` are treated as songs. Otherwise the
                        // browse page type decides: playlist or album pages become `AlbumItem`s,
                        // artist pages become `Singer`s, and other types add nothing.
                        if (item.has("playlistItemData")) {
                            parseSongItem(item, list, header, isSong);
                            continue;
                        }
                        if (item.has("navigationEndpoint")) {
                            String libraryType = item.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                            // Each navigable entry overwrites the header type, so after the loop
                            // it holds the value from the last entry that set it.
                            header.type = libraryType;
                            if (TextUtils.equals(libraryType, "MUSIC_PAGE_TYPE_PLAYLIST") || TextUtils.equals(libraryType, "MUSIC_PAGE_TYPE_ALBUM")) {
                                parseAlbumItem(item, list);
                            } else if (TextUtils.equals(libraryType, "MUSIC_PAGE_TYPE_ARTIST")) {
                                parseArtistItem(item, list);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                // Shelves whose items were all filtered out are not added as empty sections.
                if (list.size() > 0) {

                    ShelfSection section = new ShelfSection();
                    section.header = header;
                    section.items = list;

                    dst.add(section);
                }
            }
        }

        /**
         * Appends a `SongItem` only when the video id, the title and the music video type can all
         * be read. In shelves other than the first, the type must also be `MUSIC_VIDEO_TYPE_ATV`.
         * For example, in a later shelf an item with any other video type returns here and is not
         * added.
         */
        public final void parseSongItem(JsonObject item, List<Object> list, YoutubeHeader header, boolean isSong) {
            SongItem itemData = new SongItem();
            try {
                itemData.videoId = item.getAsJsonObject("playlistItemData").get("videoId").getAsString();
                JsonArray flexColumns = item.getAsJsonArray("flexColumns");
                JsonObject flexColumn0 = flexColumns.get(0).getAsJsonObject();
                JsonArray runs = flexColumn0.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs");
                JsonObject runs_0 = runs.get(0).getAsJsonObject();
                String musicVideoType = runs_0.getAsJsonObject("navigationEndpoint").getAsJsonObject("watchEndpoint").getAsJsonObject("watchEndpointMusicSupportedConfigs").getAsJsonObject("watchEndpointMusicConfig").get("musicVideoType").getAsString();
                if (isSong || TextUtils.equals(musicVideoType, "MUSIC_VIDEO_TYPE_ATV")) {
                    // The header type is set before the title is read, so an item that then fails
                    // on the title still changes the header.
                    header.type = musicVideoType;
                } else {
                    return;
                }
                itemData.title = runs_0.get("text").getAsString();
            } catch (Exception e) {
                return;
            }
            try {
                JsonArray flexColumns = item.getAsJsonArray("flexColumns");
                JsonObject flexColumn1 = flexColumns.get(1).getAsJsonObject();
                JsonArray runs = flexColumn1.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs");
                // Every linked run sets `artist`, so without a break the last linked run's text
                // wins. The first run whose page type is an artist or user channel stores its
                // browse id in `album` and the page type in `duration`, then stops the loop.
                for (JsonElement e1 : runs) {
                    JsonObject obj = e1.getAsJsonObject();
                    if (obj.has("navigationEndpoint")) {
                        String name = obj.get("text").getAsString();
                        String id1 = obj.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                        String pageType = obj.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                        itemData.artist = name;
                        if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                            itemData.album = id1;
                            itemData.duration = pageType;
                            break;
                        }
                    }
                }
                // The subtitle is the text of the last run. It is skipped if anything earlier in
                // this block throws.
                itemData.subtitle = runs.get(runs.size() - 1).getAsJsonObject().get("text").getAsString();
            } catch (Exception e) {
            }
            itemData.rank = 1;
            try {
                JsonObject thumbnailRenderer = item.getAsJsonObject("thumbnailRenderer");
                if (thumbnailRenderer == null) {
                    thumbnailRenderer = item.getAsJsonObject("thumbnail");
                }
                // The last entry of the thumbnails array is taken. `thumbnailRenderer` is
                // preferred and `thumbnail` is the fallback key.
                JsonArray thumbnails = thumbnailRenderer.getAsJsonObject("musicThumbnailRenderer").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                String url = thumbnails.get(thumbnails.size() - 1).getAsJsonObject().get("url").getAsString();
                itemData.setThumbnail(url);
            } catch (Exception e) {
                // Without a thumbnail in the response, build the URL from the video id.
                itemData.setThumbnail(YoutubeConstants.THUMBNAIL_URL_TEMPLATE.replace("-", itemData.videoId));
            }
            list.add(itemData);
        }

        /**
         * Appends an `AlbumItem` only when its browse id, page type and title can be read. It
         * stores the browse id in `videoId` and the page type in `artist`.
         */
        public final void parseAlbumItem(JsonObject item, List<Object> list) {
            AlbumItem itemData = new AlbumItem();
            try {
                itemData.videoId = item.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                itemData.artist = item.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                JsonArray flexColumns = item.getAsJsonArray("flexColumns");
                JsonObject flexColumn0 = flexColumns.get(0).getAsJsonObject();
                JsonArray runs = flexColumn0.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs");
                JsonObject runs_0 = runs.get(0).getAsJsonObject();
                itemData.title = runs_0.get("text").getAsString();
            } catch (Exception e) {
                return;
            }
            try {
                JsonArray flexColumns = item.getAsJsonArray("flexColumns");
                JsonObject flexColumn1 = flexColumns.get(1).getAsJsonObject();
                JsonArray runs = flexColumn1.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs");
                // Each linked run sets `album` to its text. The first artist or user-channel run
                // stores its browse id in `duration` and its page type in `url`, then stops.
                for (JsonElement e1 : runs) {
                    JsonObject obj = e1.getAsJsonObject();
                    if (obj.has("navigationEndpoint")) {
                        String name = obj.get("text").getAsString();
                        String id1 = obj.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                        String pageType = obj.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                        itemData.album = name;
                        if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                            itemData.duration = id1;
                            itemData.url = pageType;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
            // The thumbnail is optional here; unlike songs, there is no fallback URL when it is
            // missing.
            try {
                JsonObject thumbnailRenderer = item.getAsJsonObject("thumbnailRenderer");
                if (thumbnailRenderer == null) {
                    thumbnailRenderer = item.getAsJsonObject("thumbnail");
                }
                JsonArray thumbnails = thumbnailRenderer.getAsJsonObject("musicThumbnailRenderer").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                String url = thumbnails.get(thumbnails.size() - 1).getAsJsonObject().get("url").getAsString();
                itemData.setThumbnail(url);
            } catch (Exception e) {
            }
            list.add(itemData);
        }

        /**
         * Appends a `Singer` only when the browse id and name can be read and the page type is an
         * artist or user channel. Items with any other page type return before the name is read.
         */
        public final void parseArtistItem(JsonObject item, List<Object> list) {
            Singer itemData = new Singer();
            itemData.extraInfo1 = YoutubeConstants.SINGER_SOURCE;
            try {
                itemData.setAuthorId(item.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString());
                String libraryType = item.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                if (TextUtils.equals(libraryType, "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(libraryType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                    itemData.extraInfo2 = libraryType;
                } else {
                    return;
                }
                JsonArray flexColumns = item.getAsJsonArray("flexColumns");
                JsonObject flexColumn0 = flexColumns.get(0).getAsJsonObject();
                JsonArray runs = flexColumn0.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs");
                JsonObject runs_0 = runs.get(0).getAsJsonObject();
                String name = runs_0.get("text").getAsString();
                itemData.setAuthorName(name);
            } catch (Exception e) {
                return;
            }
            // A missing picture leaves the singer's picture unset, and the singer is still added.
            try {
                JsonObject thumbnailRenderer = item.getAsJsonObject("thumbnailRenderer");
                if (thumbnailRenderer == null) {
                    thumbnailRenderer = item.getAsJsonObject("thumbnail");
                }
                JsonArray thumbnails = thumbnailRenderer.getAsJsonObject("musicThumbnailRenderer").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                String url = thumbnails.get(thumbnails.size() - 1).getAsJsonObject().get("url").getAsString();
                itemData.setPic(url);
            } catch (Exception e) {
            }
            list.add(itemData);
        }
    }

    /**
     * Serializes a value with its Gson adapter into an okio buffer in UTF-8 and wraps the bytes as
     * a JSON request body.
     */
    public static final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType JSON_MEDIA_TYPE =
                MediaType.Companion.get("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public final RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the characters held by the `OutputStreamWriter` into the buffer
            // before its bytes are read.
            jsonWriter.close();
            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
        }
    }
}
