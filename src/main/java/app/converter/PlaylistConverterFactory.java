/*
 * Converts ArtistGroup values for Retrofit. Request bodies are serialized to UTF-8 JSON through
 * Gson. Responses are parsed by hand from a nested JSON tree into an ArtistGroup that holds a list
 * of AlbumItem entries. The response converter looks for up to four containers (tabbed search
 * results, two-column search results, continuationContents and onResponseReceivedCommands) and
 * passes each one to one of two parsers, which share the same ArtistGroup and list. Each parser
 * appends items in document order and overwrites ArtistGroup.title with any continuation token it
 * reads, so the last token read is the one kept.
 */
package app.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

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

import retrofit2.Converter;
import retrofit2.Retrofit;

import okio.Buffer;

import app.model.AlbumItem;
import app.model.ArtistGroup;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Retrofit converter factory that handles only ArtistGroup; for any other type both factory
 * methods return null so Retrofit asks the next factory.
 */
public final class PlaylistConverterFactory extends Converter.Factory {
    /**
     * Used both to look up the request TypeAdapter and to build the JsonWriter, so its
     * configuration shapes the request JSON.
     */
    public final Gson gson;

    public PlaylistConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * The adapter is looked up here, once, and the returned converter keeps it for every later
     * request body it writes.
     */
    @Override
    @Nullable
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != ArtistGroup.class) {
            return null;
        }
        Gson gson = this.gson;
        return new GsonRequestBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    /**
     * Unlike the request side, the returned converter does not use a Gson adapter; it walks the
     * parsed JSON tree itself.
     */
    @Override
    @Nullable
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != ArtistGroup.class) {
            return null;
        }
        Gson gson = this.gson;
        gson.getAdapter(TypeToken.get(type));
        return new PlaylistResponseConverter<>();
    }

    /**
     * Serializes a value with the given TypeAdapter into an in-memory okio Buffer and wraps the
     * bytes as a JSON request body.
     */
    public static final class GsonRequestBodyConverter<T> implements Converter {
        public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");
        public final TypeAdapter<T> adapter;
        public final Gson gson;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.adapter = typeAdapter;
        }

        @Override
        public final Object convert(Object obj) throws IOException {
            Buffer buffer = new Buffer();
            // The UTF-8 writer matches the charset declared in JSON_MEDIA_TYPE.
            JsonWriter jsonWriterNewJsonWriter = this.gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), UTF_8));
            this.adapter.write(jsonWriterNewJsonWriter, (T) obj);
            // Closing the writer flushes the OutputStreamWriter's pending characters into the
            // buffer; reading the buffer before this could miss the end of the JSON.
            jsonWriterNewJsonWriter.close();
            // readByteString drains the buffer into an immutable snapshot, so the whole body
            // exists in memory before it is sent.
            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
        }
    }

    /**
     * A non-static inner class, so each instance refers to the enclosing factory; it keeps no
     * fields and no state between convert calls.
     */
    public final class PlaylistResponseConverter<T> implements Converter {
        /**
         * Reads one section-list entry. A continuationItemRenderer supplies the next-page token,
         * which is stored in playlistPage.title. An itemSectionRenderer supplies playlistRenderer
         * items, which become AlbumItem entries appended to list. Contents entries without a
         * playlistRenderer are ignored.
         */
        public final void parseSectionPlaylists(JsonObject jsMusicLoadingRenderer, ArtistGroup playlistPage, List<AlbumItem> list) {
            if (jsMusicLoadingRenderer == null) {
                return;
            }
            JsonObject jsAsJsonObject = jsMusicLoadingRenderer.getAsJsonObject("itemSectionRenderer");
            JsonObject jsAsJsonObject2 = jsMusicLoadingRenderer.getAsJsonObject("continuationItemRenderer");
            try {
                // A missing key makes getAsJsonObject return null, so the chain throws. The catch
                // then leaves title unchanged, which means an entry with no continuation keeps any
                // token set earlier.
                playlistPage.title = jsAsJsonObject2.getAsJsonObject("continuationEndpoint").getAsJsonObject("continuationCommand").get("token").getAsString();
            } catch (Exception unused) {
            }
            if (jsAsJsonObject == null) {
                return;
            }
            for (JsonElement jsonElement : jsAsJsonObject.getAsJsonArray("contents")) {
                JsonObject jsAsJsonObject3 = jsonElement.getAsJsonObject().getAsJsonObject("playlistRenderer");
                if (jsAsJsonObject3 != null) {
                    try {
                        // Greyed-out items are skipped. When the policy key is absent, get returns
                        // null, the resulting exception is swallowed and the item is kept.
                        if (TextUtils.equals(jsAsJsonObject3.get("musicItemRendererDisplayPolicy").getAsString(), "MUSIC_ITEM_RENDERER_DISPLAY_POLICY_GREY_OUT")) {
                            continue;
                        }
                    } catch (Exception unused2) {
                    }
                    AlbumItem albumItem = new AlbumItem();
                    // The browseId and the title are required. If either cannot be read, the
                    // method returns, which drops this item and every later one in the same
                    // section; items already added stay in list.
                    try {
                        String asString = jsAsJsonObject3.getAsJsonObject("viewPlaylistText").getAsJsonArray("runs").get(0).getAsJsonObject().getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                        albumItem.videoId = asString;
                        // artist receives a fixed page-type string, the same kind of value
                        // parseMusicShelf reads from pageType.
                        albumItem.artist = "YT_PAGE_TYPE_PLAYLIST";
                        albumItem.title = jsAsJsonObject3.getAsJsonObject("title").get("simpleText").getAsString();
                    } catch (Exception unused3) {
                        return;
                    }
                    try {
                        // The first byline run with a navigation endpoint names the owner.
                        for (JsonElement jsonElement2 : jsAsJsonObject3.getAsJsonObject("shortBylineText").getAsJsonArray("runs")) {
                            JsonObject asJsonObject = jsonElement2.getAsJsonObject();
                            if (asJsonObject.has("navigationEndpoint")) {
                                String asString2 = asJsonObject.get("text").getAsString();
                                String asString3 = asJsonObject.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                                String asString4 = asJsonObject.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("canonicalBaseUrl").getAsString();
                                albumItem.album = asString2;
                                // album holds the owner's display text and duration holds the
                                // owner's browseId.
                                albumItem.duration = asString3;
                                // The canonical URL decides the owner's page type: a path
                                // containing /user/ gives the user label, and anything else gives
                                // the channel label. For example, "/user/abc" gives the user label
                                // and "/c/abc" gives the channel label.
                                if (asString4.contains("/user/")) {
                                    albumItem.url = "YT_PAGE_TYPE_USER";
                                } else {
                                    albumItem.url = "YT_PAGE_TYPE_CHANNEL";
                                }
                                break;
                            }
                        }
                    } catch (Exception unused4) {
                    }
                    try {
                        // The renderer may sit under either thumbnailRenderer or thumbnail. The
                        // last entry of thumbnails is used; with three entries that is index 2. An
                        // empty array makes get(-1) throw, and the item is then added without a
                        // thumbnail.
                        JsonObject asJsonObject2 = jsAsJsonObject3.getAsJsonObject("thumbnailRenderer");
                        if (asJsonObject2 == null) {
                            asJsonObject2 = jsAsJsonObject3.getAsJsonObject("thumbnail");
                        }
                        JsonArray asJsonArray = asJsonObject2.getAsJsonObject("playlistVideoThumbnailRenderer").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                        albumItem.setThumbnail(asJsonArray.get(asJsonArray.size() - 1).getAsJsonObject().get("url").getAsString());
                    } catch (Exception unused5) {
                    }
                    try {
                        // videoCount must be a plain decimal string. "12" gives rank 12, but text
                        // such as "1,234" fails parseInt and rank keeps AlbumItem's default.
                        albumItem.rank = Integer.parseInt(jsAsJsonObject3.get("videoCount").getAsString());
                    } catch (Exception unused6) {
                    }
                    // Reached only after the required fields were read; the owner, thumbnail and
                    // rank may still be unset.
                    list.add(albumItem);
                }
            }
        }

        /**
         * Parses a shelf of musicResponsiveListItemRenderer entries, or its continuation, into
         * list. It follows the same pattern as parseSectionPlaylists, but item fields come from
         * flex columns and page types are read from the data instead of being fixed.
         */
        public final void parseMusicShelf(JsonObject jsJsMusicAlbumsGridRendererPrefs, ArtistGroup playlistPage, List<AlbumItem> list) {
            JsonObject jsonObject = jsJsMusicAlbumsGridRendererPrefs;
            if (jsonObject == null) {
                return;
            }
            try {
                // The token comes from continuations[0].nextContinuationData.continuation. When it
                // is absent, the catch keeps any earlier title.
                playlistPage.title = jsonObject.getAsJsonArray("continuations").get(0).getAsJsonObject().getAsJsonObject("nextContinuationData").get("continuation").getAsString();
            } catch (Exception unused) {
            }
            for (JsonElement jsonElement : jsonObject.getAsJsonArray("contents")) {
                JsonObject jsAsJsonObject = jsonElement.getAsJsonObject().getAsJsonObject("musicResponsiveListItemRenderer");
                if (jsAsJsonObject != null) {
                    try {
                        if (TextUtils.equals(jsAsJsonObject.get("musicItemRendererDisplayPolicy").getAsString(), "MUSIC_ITEM_RENDERER_DISPLAY_POLICY_GREY_OUT")) {
                            continue;
                        }
                    } catch (Exception unused2) {
                    }
                    AlbumItem albumItem = new AlbumItem();
                    try {
                        String asString = jsAsJsonObject.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                        albumItem.videoId = asString;
                        // pageType is copied as given into artist and is required, along with the
                        // browseId and the first column's first run text. Any of them missing
                        // returns from the method and drops the rest of the shelf.
                        albumItem.artist = jsAsJsonObject.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                        albumItem.title = jsAsJsonObject.getAsJsonArray("flexColumns").get(0).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                    } catch (Exception unused3) {
                        return;
                    }
                    try {
                        // The first run of the second column with a navigation endpoint names the artist.
                        for (JsonElement jsonElement2 : jsAsJsonObject.getAsJsonArray("flexColumns").get(1).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs")) {
                            JsonObject asJsonObject = jsonElement2.getAsJsonObject();
                            if (asJsonObject.has("navigationEndpoint")) {
                                String asString2 = asJsonObject.get("text").getAsString();
                                String asString3 = asJsonObject.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                                String asString4 = asJsonObject.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                                albumItem.album = asString2;
                                albumItem.duration = asString3;
                                // url takes the artist link's pageType as given, whereas
                                // parseSectionPlaylists derives it from the canonical URL.
                                albumItem.url = asString4;
                                break;
                            }
                        }
                    } catch (Exception unused4) {
                    }
                    try {
                        JsonObject jsAsJsonObject2 = jsAsJsonObject.getAsJsonObject("thumbnailRenderer");
                        if (jsAsJsonObject2 == null) {
                            jsAsJsonObject2 = jsAsJsonObject.getAsJsonObject("thumbnail");
                        }
                        // Uses the same last-entry thumbnail choice as parseSectionPlaylists, but
                        // read under musicThumbnailRenderer.
                        JsonArray asJsonArray = jsAsJsonObject2.getAsJsonObject("musicThumbnailRenderer").getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                        albumItem.setThumbnail(asJsonArray.get(asJsonArray.size() - 1).getAsJsonObject().get("url").getAsString());
                    } catch (Exception unused5) {
                    }
                    // Shelf items get no rank, because videoCount is not read here.
                    list.add(albumItem);
                }
            }
        }

        /**
         * Runs each parser on the containers it recognizes and returns a new ArtistGroup. The
         * order of the blocks below sets the order of items in the list and decides which
         * continuation token is kept.
         */
        @Override
        public final Object convert(Object obj) throws IOException {
            String json;
            // string() reads the whole body into memory as text and consumes it, so the body
            // cannot be read again.
            String string = ((ResponseBody) obj).string();
            Matcher matcher = YoutubeConstants.JSON_RESPONSE_PATTERN.matcher(string);
            // When the pattern matches, its first group is taken as the JSON text; otherwise the
            // whole body is parsed as it is.
            if (matcher.find()) {
                json = matcher.group(1);
            } else {
                json = string;
            }
            // A body that is not a JSON object throws here, and the exception leaves convert,
            // which fails the call.
            JsonObject jsonObjectAsJsonObject = new JsonParser().parse(json).getAsJsonObject();
            ArtistGroup playlistPage = new ArtistGroup();
            ArrayList<AlbumItem> arrayList = new ArrayList<>();
            JsonObject asJsonObject = jsonObjectAsJsonObject.getAsJsonObject("contents");
            if (asJsonObject != null) {
                try {
                    // Only the first tab is read. Each section's musicShelfRenderer is passed even
                    // when it is null, which parseMusicShelf ignores.
                    Iterator<JsonElement> it = asJsonObject.getAsJsonObject("tabbedSearchResultsRenderer").getAsJsonArray("tabs").get(0).getAsJsonObject().getAsJsonObject("tabRenderer").getAsJsonObject("content").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents").iterator();
                    while (it.hasNext()) {
                        parseMusicShelf(it.next().getAsJsonObject().getAsJsonObject("musicShelfRenderer"), playlistPage, arrayList);
                    }
                } catch (Exception unused) {
                }
                try {
                    // Each search layout is tried in its own try block, so a failure in one does
                    // not prevent the other from being read.
                    Iterator<JsonElement> it2 = asJsonObject.getAsJsonObject("twoColumnSearchResultsRenderer").getAsJsonObject("primaryContents").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents").iterator();
                    while (it2.hasNext()) {
                        parseSectionPlaylists(it2.next().getAsJsonObject(), playlistPage, arrayList);
                    }
                } catch (Exception unused2) {
                }
            }
            JsonObject asJsonObject2 = jsonObjectAsJsonObject.getAsJsonObject("continuationContents");
            if (asJsonObject2 != null) {
                // parseMusicShelf returns immediately when musicShelfContinuation is absent, so
                // the null case needs no check here.
                parseMusicShelf(asJsonObject2.getAsJsonObject("musicShelfContinuation"), playlistPage, arrayList);
            }
            JsonArray asJsonArray = jsonObjectAsJsonObject.getAsJsonArray("onResponseReceivedCommands");
            if (asJsonArray != null) {
                try {
                    Iterator<JsonElement> itAsJsonArray = asJsonArray.iterator();
                    while (itAsJsonArray.hasNext()) {
                        // Every command's appendContinuationItemsAction items go through
                        // parseSectionPlaylists, so a continuation token found there also replaces
                        // title.
                        Iterator<JsonElement> it3 = itAsJsonArray.next().getAsJsonObject().getAsJsonObject("appendContinuationItemsAction").getAsJsonArray("continuationItems").iterator();
                        while (it3.hasNext()) {
                            parseSectionPlaylists(it3.next().getAsJsonObject(), playlistPage, arrayList);
                        }
                    }
                } catch (Exception unused3) {
                }
            }
            // items is set even when nothing was parsed, which gives an empty list rather than
            // null.
            playlistPage.items = arrayList;
            return playlistPage;
        }
    }
}
