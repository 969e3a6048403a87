/*
 * Converts JSON between HTTP bodies and MusicResult for Retrofit. Outgoing MusicResult values are
 * serialized through a Gson type adapter. Incoming bodies are not bound by Gson: they are read
 * into one JSON tree and walked by hand through several known renderer layouts, in a fixed order.
 * Each song container found is handed to parseShelf, parsePlaylistPanel or parsePlaylistItems, and
 * all of them append SongItems to one shared list. That list becomes the result's songs, so items
 * keep the order in which the layouts were probed and, within a layout, the order of its JSON
 * array.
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

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okio.Buffer;
import okio.ByteString;

import com.jalretra.youtube.YoutubeConstants;

import app.model.MusicResult;
import app.model.SongItem;

/**
 * Both converter hooks claim only types whose raw class is MusicResult and return null for
 * everything else, which lets Retrofit ask the next registered factory for those types.
 */
public final class MusicConverterFactory extends Converter.Factory {
    /**
     * Shared Gson instance. It supplies the type adapter and the JSON writer settings for request
     * bodies; the response converter builds its own tree and never reads through it.
     */
    public final Gson gson;

    public MusicConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * The test is on the raw class, so a parameterized MusicResult type is accepted too, while the
     * adapter is looked up for the full generic type.
     */
    @Override
    public final @Nullable Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != MusicResult.class) {
            return null;
        }
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * Uses the same raw-class test as the request side. A match yields a fresh hand-written parser
     * instead of a Gson-bound converter, and that parser assigns only the songs field of the
     * result.
     */
    @Override
    public final @Nullable Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != MusicResult.class) {
               return null;
        }
        gson.getAdapter(TypeToken.get(type));
        return new MusicResponseConverter<>();
    }

    /**
     * Inner class, so each instance is tied to its enclosing factory. Its convert method owns the
     * traversal; the three parse methods are helpers that share its song list.
     */
    public final class MusicResponseConverter<T> implements Converter {
        /**
         * Expects o to be a ResponseBody. string() reads the entire body in one go, so the whole
         * document is in memory before parsing. Malformed JSON, or a top-level value that is not
         * an object, throws from the parse and leaves this method. Most later steps sit in their
         * own try blocks, so a missing layout just adds no songs.
         */
        @Override
        public final Object convert(Object o)
                throws IOException {
            String rb = ((ResponseBody) o).string();
            MusicResult mResult = new MusicResult();
            JsonParser parser = new JsonParser();
            JsonObject json = parser.parse(rb).getAsJsonObject();
            // Single accumulator passed to every parse call; each section below appends to it in
            // turn.
            ArrayList<SongItem> arrayList = new ArrayList<>();
            JsonObject jsonContents = json.getAsJsonObject("contents");
            // Gson's getAsJsonObject returns null for an absent key, which is why optional levels
            // are null-checked. Deeper chains instead rely on the resulting NullPointerException,
            // or an out-of-range get(0), being caught.
            if (jsonContents != null) {
                JsonObject jsonSigleColumn = jsonContents.getAsJsonObject("singleColumnBrowseResultsRenderer");
                if (jsonSigleColumn != null) {
                    // Primary column: first tab, first section. The plain shelf is checked first,
                    // then the playlist shelf, on the same section object. A missing level or
                    // empty array abandons only this block, and items already appended stay.
                    try {
                        JsonArray tabs = jsonSigleColumn.getAsJsonArray("tabs");
                        JsonObject content = tabs.get(0).getAsJsonObject().getAsJsonObject("tabRenderer")
                                .getAsJsonObject("content");
                        JsonObject sectionListRenderer =
                                content.getAsJsonObject("sectionListRenderer");
                        JsonObject jsonShelf =
                                sectionListRenderer.getAsJsonArray("contents").get(0)
                                        .getAsJsonObject();
                        JsonObject shelfRenderer = jsonShelf.getAsJsonObject("musicShelfRenderer");
                        if (shelfRenderer != null) {
                            parseShelf(json, shelfRenderer, mResult, arrayList);
                        }
                        JsonObject shelfContinuationRenderer = jsonShelf.getAsJsonObject("musicPlaylistShelfRenderer");
                        if (shelfContinuationRenderer != null) {
                            parseShelf(json, shelfContinuationRenderer, mResult, arrayList);
                        }
                    } catch (Exception e) {}
                    // A separate try, so a failure in the primary tab does not stop the secondary
                    // contents from being read. It uses the same first-section, two-shelf probing.
                    try {
                        JsonObject secondaryContents = jsonSigleColumn.getAsJsonObject("secondaryContents");
                        JsonObject sectionListRenderer =
                                secondaryContents.getAsJsonObject("sectionListRenderer");
                        JsonObject jsonShelf =
                                sectionListRenderer.getAsJsonArray("contents").get(0)
                                        .getAsJsonObject();
                        JsonObject shelfRenderer = jsonShelf.getAsJsonObject("musicShelfRenderer");
                        if (shelfRenderer != null) {
                            parseShelf(json, shelfRenderer, mResult, arrayList);
                        }
                        JsonObject shelfContinuationRenderer = jsonShelf.getAsJsonObject("musicPlaylistShelfRenderer");
                        if (shelfContinuationRenderer != null) {
                            parseShelf(json, shelfContinuationRenderer, mResult, arrayList);
                        }
                    } catch (Exception e) {}
                }
                JsonObject jsonSigleColumnMusicWatchNextResultsRenderer =
                        jsonContents.getAsJsonObject("singleColumnMusicWatchNextResultsRenderer");
                // Watch-next layout: the queue's playlist panel sits deep under the first tab. A
                // break anywhere in that chain is caught, and this layout then yields nothing.
                if (jsonSigleColumnMusicWatchNextResultsRenderer != null) {
                    try {
                        JsonObject jsonPlaylistPanelRenderer =
                                jsonSigleColumnMusicWatchNextResultsRenderer.getAsJsonObject("tabbedRenderer")
                                        .getAsJsonObject("watchNextTabbedResultsRenderer")

                                        .getAsJsonArray("tabs").get(0).getAsJsonObject().getAsJsonObject(
                                        "tabRenderer").getAsJsonObject("content").getAsJsonObject("musicQueueRenderer").getAsJsonObject("content").getAsJsonObject("playlistPanelRenderer");
                        // Only the last lookup in the chain can come back null without throwing,
                        // and this check covers that case.
                        if (jsonPlaylistPanelRenderer != null) {
                            parsePlaylistPanel(jsonPlaylistPanelRenderer, mResult, arrayList);
                        }
                    } catch (Exception e) {}
                }
                JsonObject twoColumnBrowseResultsRenderer =
                        jsonContents.getAsJsonObject("twoColumnBrowseResultsRenderer");
                // Two-column layout. The first tab holds a playlist video list, passed to
                // parsePlaylistItems as an iterator; the secondary contents use the same shelf
                // probing as the single-column layout.
                if (twoColumnBrowseResultsRenderer != null) {
                    // Declared outside the try so the second block can reuse the variable; it is
                    // reassigned there before any use.
                    JsonObject jsonShelf;
                    try {
                        jsonShelf = twoColumnBrowseResultsRenderer.getAsJsonArray("tabs").get(
                                        0).getAsJsonObject()
                                .getAsJsonObject("tabRenderer").getAsJsonObject("content").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents")
                                .get(0).getAsJsonObject();
                        parsePlaylistItems(jsonShelf
                                .getAsJsonObject("itemSectionRenderer").getAsJsonArray(
                                        "contents").get(0).getAsJsonObject()
                                .getAsJsonObject("playlistVideoListRenderer").getAsJsonArray(
                                        "contents")
                                .iterator(), mResult, arrayList);

                    } catch (Exception e) {}
                    try {
                        JsonObject secondaryContents =
                                twoColumnBrowseResultsRenderer.getAsJsonObject("secondaryContents");
                        JsonObject sectionListRenderer =
                                secondaryContents.getAsJsonObject("sectionListRenderer");
                        jsonShelf =
                                sectionListRenderer.getAsJsonArray("contents").get(0)
                                        .getAsJsonObject();
                        JsonObject shelfRenderer = jsonShelf.getAsJsonObject("musicShelfRenderer");
                        if (shelfRenderer != null) {
                            parseShelf(json, shelfRenderer, mResult, arrayList);
                        }
                        JsonObject shelfContinuationRenderer = jsonShelf.getAsJsonObject("musicPlaylistShelfRenderer");
                        if (shelfContinuationRenderer != null) {
                            parseShelf(json, shelfContinuationRenderer, mResult, arrayList);
                        }

                    } catch (Exception e) {}
                }
            }
            // Continuation responses put the next page of a playlist shelf here. This call sits
            // outside any try, so the shelf must have a contents array of objects, or the
            // exception from parseShelf leaves convert.
            JsonObject continuationContents = json.getAsJsonObject("continuationContents");
            if (continuationContents != null) {
                JsonObject shelfContinuationRenderer =
                        continuationContents.getAsJsonObject("musicPlaylistShelfContinuation");
                if (shelfContinuationRenderer != null) {
                    parseShelf(json, shelfContinuationRenderer, mResult,
                            arrayList);
                }
            }
            // Each action must be an object holding appendContinuationItemsAction. One try covers
            // the whole loop, so the first malformed action stops the remaining ones, while items
            // already added are kept.
            JsonArray onResponseReceivedActions = json.getAsJsonArray("onResponseReceivedActions");
            if (onResponseReceivedActions != null) {
                try {
                    for (JsonElement oRA : onResponseReceivedActions) {
                        JsonObject orAction = (JsonObject) oRA;
                        JsonObject appendContinuationItemsAction =
                                orAction.getAsJsonObject("appendContinuationItemsAction");
                        parsePlaylistItems(appendContinuationItemsAction
                                .getAsJsonArray("continuationItems").iterator(), mResult, arrayList
                        );
                    }
                } catch (Exception e) {}
            }
            // Walks the detail header's subtitle runs, skips runs without a navigation endpoint,
            // and stops at the first run that has one. A failure here does not touch songs already
            // collected.
            JsonObject jsonHeader = json.getAsJsonObject("header");
            if (jsonHeader != null) {
                try {
                    JsonObject musicDetailHeaderRenderer =
                            jsonHeader.getAsJsonObject("musicDetailHeaderRenderer");
                    JsonObject subtitle = musicDetailHeaderRenderer.getAsJsonObject("subtitle");
                    JsonArray runs = subtitle.getAsJsonArray("runs");
                    for (JsonElement r : runs) {
                        JsonObject run = (JsonObject) r;
                        JsonObject navigationEndpoint =
                                run.getAsJsonObject("navigationEndpoint");
                        if (navigationEndpoint != null) {
                            String tmpText = run.get("text").getAsString();
                            String tmpId =
                                    navigationEndpoint.getAsJsonObject("browseEndpoint")
                                            .get("browseId").getAsString();
                            String tmpType =
                                    navigationEndpoint.getAsJsonObject("browseEndpoint")
                                            .getAsJsonObject(
                                                    "browseEndpointContextSupportedConfigs")
                                            .getAsJsonObject(
                                                    "browseEndpointContextMusicConfig").get(
                                                    "pageType").getAsString();
                            break;
                        }
                    }
                } catch (Exception e) {}
            }
            // Assigned even when no layout matched, so such a body gives a result whose songs is
            // an empty list.
            mResult.songs = (arrayList);
            return mResult;
        }

        /**
         * Turns one shelf into SongItems. An entry is kept only if it has a list-item renderer, a
         * video id and a first-column title; every other field is best effort and may stay unset.
         * json is the whole response and is read only when an entry's byline cannot be parsed.
         */
        public final void parseShelf(JsonObject json, JsonObject jShelf, MusicResult mResult,
                                List<SongItem> songItemList) {
            // If the shelf has no contents array, the for-each throws a NullPointerException, and
            // that reaches the caller.
            JsonArray jelArr = jShelf.getAsJsonArray("contents");
            for (JsonElement jel : jelArr) {
                JsonObject jobj = jel.getAsJsonObject().getAsJsonObject(
                        "musicResponsiveListItemRenderer");
                if (jobj == null) {
                    continue;
                }
                SongItem songItem = new SongItem();
                // videoId is read first. If the title then fails, continue discards the item
                // anyway, so every kept item has both.
                try {
                    songItem.videoId = jobj.getAsJsonObject("playlistItemData").get(
                            "videoId").getAsString();
                    songItem.title =
                            jobj.getAsJsonArray("flexColumns").get(0).getAsJsonObject().getAsJsonObject(
                                            "musicResponsiveListItemFlexColumnRenderer").getAsJsonObject(
                                            "text").getAsJsonArray("runs").get(0).getAsJsonObject().get(
                                    "text").getAsString();
                } catch (Exception e) {
                    continue;
                }
                // The second flex column carries the byline. Linked runs overwrite the artist
                // until a run with an artist or user-channel page type is found. With no such run,
                // the artist ends as the text of the last linked run, and its id (album slot) and
                // page type (duration slot) stay unset.
                try {
                    JsonArray runs =
                            jobj.getAsJsonArray("flexColumns").get(1).getAsJsonObject(

                                            )
                                    .getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                                    .getAsJsonObject(
                                            "text").getAsJsonArray("runs");
                    // Example: runs A (album page), " • " (no endpoint), B (artist page). The
                    // artist becomes A, the separator is skipped, then B matches, so artist is B,
                    // album holds B's browseId and duration holds MUSIC_PAGE_TYPE_ARTIST.
                    for (JsonElement r : runs) {
                        JsonObject run = (JsonObject) r;
                        if (run.has("navigationEndpoint")) {
                            String tmpText = run.get("text").getAsString();
                            String tmpId =
                                    run.getAsJsonObject("navigationEndpoint")
                                            .getAsJsonObject("browseEndpoint").get("browseId")
                                            .getAsString();
                            String tmpType =
                                    run.getAsJsonObject("navigationEndpoint")
                                            .getAsJsonObject("browseEndpoint")
                                            .getAsJsonObject(
                                                    "browseEndpointContextSupportedConfigs")
                                            .getAsJsonObject(
                                                    "browseEndpointContextMusicConfig").get(
                                                    "pageType").getAsString();
                            songItem.artist = 
                                    tmpText;
                            if (TextUtils.equals(tmpType,
                                    "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(tmpType,
                                    "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                                songItem.album = tmpId;
                                songItem.duration = tmpType;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // fall back to the runs of the header subtitle
                    try {
                        // Reached on any exception in the byline block, including one thrown after
                        // earlier runs already set the artist; this pass then overwrites it.
                        // Because json is the whole response, every failing entry on the page
                        // draws from the same header runs.
                        JsonObject jsonHeader = json.getAsJsonObject("header");
                        JsonArray jsonHeaderEl =
                                jsonHeader.getAsJsonObject("musicDetailHeaderRenderer").getAsJsonObject(
                                        "subtitle").getAsJsonArray("runs");
                        for (JsonElement r : jsonHeaderEl) {
                            JsonObject run = (JsonObject) r;
                            // The artist is set before the browse id and page type are read. A run
                            // lacking the browse configuration therefore still leaves its text as
                            // the artist when the exception ends this loop.
                            if(run.getAsJsonObject("navigationEndpoint") == null) {
                                continue;
                            }
                            String tmpText = run.get("text").getAsString();
                            songItem.artist = 
                                    tmpText;
                            String tmpId =
                                    run.getAsJsonObject("navigationEndpoint")
                                            .getAsJsonObject("browseEndpoint").get("browseId")
                                            .getAsString();
                            String tmpType =
                                    run.getAsJsonObject("navigationEndpoint")
                                            .getAsJsonObject("browseEndpoint")
                                            .getAsJsonObject(
                                                    "browseEndpointContextSupportedConfigs")
                                            .getAsJsonObject(
                                                    "browseEndpointContextMusicConfig").get(
                                                    "pageType").getAsString();
                            if (TextUtils.equals(tmpType,
                                    "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(tmpType,
                                    "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                                songItem.album = tmpId;
                                songItem.duration = tmpType;
                                break;
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
                try {
                    // The first fixed column's first run fills subtitle; if any level is missing,
                    // the field stays as constructed.
                    songItem.subtitle =
                            jobj.getAsJsonArray(
                                    "fixedColumns").get(0).getAsJsonObject().getAsJsonObject(
                                            "musicResponsiveListItemFixedColumnRenderer")
                                    .getAsJsonObject("text").getAsJsonArray("runs").get(
                                            0).getAsJsonObject().get("text").getAsString();
                } catch (Exception e) {
                }

                // Every item parsed here gets rank 1; no position is taken from the array index.
                songItem.rank = 1;
                try {
                    // Either key may hold the renderer. The last entry of the thumbnails array is
                    // used: with three sizes, index 2. An empty array makes get(-1) throw, which
                    // lands in the fallback.
                    JsonObject thumbnailRendered = jobj.getAsJsonObject("thumbnailRenderer");
                    if (thumbnailRendered == null) {
                        thumbnailRendered = jobj.getAsJsonObject("thumbnail");
                    }
                    JsonArray jsonThumbnails =
                            thumbnailRendered.getAsJsonObject(
                                    "musicThumbnailRenderer").getAsJsonObject(
                                    "thumbnail").getAsJsonArray("thumbnails");
                    // If this or any lookup above throws, the fallback puts the video id in place
                    // of every "-" in the template, because String.replace replaces all
                    // occurrences. videoId is always set for items that reach this point.
                    songItem.setThumbnail(
                            jsonThumbnails.get(jsonThumbnails.size()
                                            - 1).getAsJsonObject()
                                    .get("url").getAsString());
                } catch (Exception e) {
                    // build the thumbnail from the video id
                    songItem.setThumbnail(YoutubeConstants.THUMBNAIL_URL_TEMPLATE.replace("-", songItem.videoId));
                }

                // Appended only after all optional fields have been tried; skipped entries never
                // get here.
                songItemList.add(songItem);
            }

            //get continuation token
            try {
                // Reads the token of the first continuation's nextContinuationData; a shelf
                // without continuations throws, and that is ignored.
                JsonArray jsonContinuations = jShelf.getAsJsonArray("continuations");
                JsonObject next =
                        jsonContinuations.get(0).getAsJsonObject().getAsJsonObject(
                                "nextContinuationData");
                String ct = next.get("continuation").getAsString();
            } catch (Exception e) {

            }
        }

        /**
         * Same shape as parseShelf, for queue panels: an entry needs a playlistPanelVideoRenderer
         * with videoId and a first title run. There is no header fallback, so a failing byline
         * leaves the artist as the last linked run read, or unset.
         */
        public final void parsePlaylistPanel(JsonObject jShelf, MusicResult mResult,
                                        List<SongItem> songItemList) {
            JsonArray jelArr = jShelf.getAsJsonArray("contents");
            for (JsonElement jel : jelArr) {
                JsonObject jobj = jel.getAsJsonObject().getAsJsonObject(
                        "playlistPanelVideoRenderer");
                if (jobj == null) {
                    continue;
                }
                SongItem songItem = new SongItem();
                try {
                    songItem.videoId =
                            jobj.get("videoId").getAsString();
                    songItem.title =
                            jobj.getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                } catch (Exception e) {
                    continue;
                }
                // Same rule as the shelf byline: linked runs overwrite the artist until a run with
                // an artist or user-channel page type stores its browse id and type and ends the
                // loop.
                try {
                    JsonArray runs =
                            jobj.getAsJsonObject("longBylineText").getAsJsonArray("runs");
                    for (JsonElement r : runs) {
                        JsonObject run = (JsonObject) r;
                        if (run.has("navigationEndpoint")) {
                            String tmpText = run.get("text").getAsString();
                            String tmpId =
                                    run.getAsJsonObject("navigationEndpoint")
                                            .getAsJsonObject("browseEndpoint").get("browseId")
                                            .getAsString();
                            String tmpType =
                                    run.getAsJsonObject("navigationEndpoint")
                                            .getAsJsonObject("browseEndpoint")
                                            .getAsJsonObject(
                                                    "browseEndpointContextSupportedConfigs")
                                            .getAsJsonObject(
                                                    "browseEndpointContextMusicConfig").get(
                                                    "pageType").getAsString();
                            songItem.artist = 
                                    tmpText;
                            if (TextUtils.equals(tmpType,
                                    "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(tmpType,
                                    "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                                songItem.album = tmpId;
                                songItem.duration = tmpType;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {}
                // The duration text comes from simpleText in the first run of lengthText.
                try {
                    songItem.subtitle =
                            jobj.getAsJsonObject("lengthText").getAsJsonArray("runs").get(0).getAsJsonObject().get("simpleText").getAsString();
                } catch (Exception e) {}

                songItem.rank = 1;
                // Here the thumbnails array sits directly under thumbnail, without the music
                // renderer wrapper. The last entry is used, and the video-id template is the
                // fallback.
                try {
                    JsonArray jsonThumbnails =
                            jobj.getAsJsonObject(
                                    "thumbnail").getAsJsonArray("thumbnails");
                    songItem.setThumbnail(
                            jsonThumbnails.get(jsonThumbnails.size()
                                            - 1).getAsJsonObject()
                                    .get("url").getAsString());
                } catch (Exception e) {
                    // build the thumbnail from the video id
                    songItem.setThumbnail(YoutubeConstants.THUMBNAIL_URL_TEMPLATE.replace("-", songItem.videoId));
                }

                songItemList.add(songItem);
            }

            //get continuation token
            try {
                // Panel continuations are keyed nextRadioContinuationData rather than
                // nextContinuationData.
                JsonArray jsonContinuations = jShelf.getAsJsonArray("continuations");
                JsonObject next =
                        jsonContinuations.get(0).getAsJsonObject().getAsJsonObject(
                                "nextRadioContinuationData");
                String ct = next.get("continuation").getAsString();
            } catch (Exception e) {

            }
        }

        /**
         * Consumes the iterator to its end. Each element must be a JSON object, or the cast throws
         * and abandons the rest, leaving it to the caller's catch. An element may be a video, a
         * continuation item, or neither.
         */
        public final void parsePlaylistItems(Iterator<JsonElement> iterator, MusicResult mResult,
                                        List<SongItem> songItemList) {
            while (iterator.hasNext()) {
                JsonObject jel = (JsonObject) iterator.next();
                JsonObject jobj = jel.getAsJsonObject("playlistVideoRenderer");
                // Labeled block: break videoItem leaves only this if. An element missing videoId
                // or title is not added, but it is still checked for a continuation renderer
                // below.
                videoItem:
                if (jobj != null) {
                    SongItem songItem = new SongItem();
                    try {
                        songItem.videoId =
                                jobj.get("videoId").getAsString();
                        songItem.title =
                                jobj.getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                    } catch (Exception e) {
                        break videoItem;
                    }
                    // Unlike the other bylines, the first linked run is taken whatever its type.
                    // All three values are read before any assignment, so a missing
                    // canonicalBaseUrl leaves artist, album and duration unset. Example: a base
                    // URL of /user/abc gives YT_PAGE_TYPE_USER, and /channel/xyz gives
                    // YT_PAGE_TYPE_CHANNEL.
                    try {
                        JsonObject shortBylineText =
                                jobj.getAsJsonObject("shortBylineText");
                        JsonArray runs =
                                shortBylineText.getAsJsonArray("runs");
                        for (JsonElement r : runs) {
                            JsonObject run = (JsonObject) r;
                            if (run.has("navigationEndpoint")) {
                                String tmpName = run.get("text").getAsString();
                                String tmpId =
                                        run.getAsJsonObject("navigationEndpoint")
                                                .getAsJsonObject("browseEndpoint").get("browseId")
                                                .getAsString();
                                String tmpCUrl =
                                        run.getAsJsonObject("navigationEndpoint")
                                                .getAsJsonObject("browseEndpoint")
                                                .get("canonicalBaseUrl").getAsString();
                                songItem.artist = 
                                        tmpName;
                                songItem.album = tmpId;
                                if (tmpCUrl.contains("/user/")) {
                                    songItem.duration = "YT_PAGE_TYPE_USER";
                                } else {
                                    songItem.duration = "YT_PAGE_TYPE_CHANNEL";
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Reads simpleText straight from lengthText, not through a runs array as the
                    // panel parser does.
                    try {
                        songItem.subtitle =
                                jobj.getAsJsonObject(
                                                "lengthText").get("simpleText")
                                        .getAsString();
                    } catch (Exception e) {
                    }

                    songItem.rank = 1;
                    try {
                        // The thumbnails array sits directly under whichever key is present, and
                        // the last entry is taken.
                        JsonObject thumbnailRendered = jobj.getAsJsonObject("thumbnailRenderer");
                        if (thumbnailRendered == null) {
                            thumbnailRendered = jobj.getAsJsonObject("thumbnail");
                        }
                        JsonArray jsonThumbnails =
                                thumbnailRendered.getAsJsonArray("thumbnails");
                        songItem.setThumbnail(
                                jsonThumbnails.get(jsonThumbnails.size()
                                                - 1).getAsJsonObject()
                                        .get("url").getAsString());
                    } catch (Exception e) {
                        // build the thumbnail from the video id
                        songItem.setThumbnail(YoutubeConstants.THUMBNAIL_URL_TEMPLATE.replace("-", songItem.videoId));
                    }

                    songItemList.add(songItem);
                }
                // Checked for every element, independent of whether the video branch above added
                // an item.
                JsonObject ci =
                        jel.getAsJsonObject("continuationItemRenderer");
                if (ci != null) {
                    try {
                        String ct =
                                ci.getAsJsonObject("continuationEndpoint").getAsJsonObject(
                                        "continuationCommand").get("token").getAsString();
                    } catch (Exception e) {}
                }
            }
        }
    }

    /**
     * Serializes a request value to UTF-8 JSON with the adapter that was chosen for its declared
     * type.
     */
    public static final class GsonRequestBodyConverter<T> implements Converter {
        /**
         * Content type of every request body this converter creates.
         */
        public static final MediaType JSON_MEDIA_TYPE = MediaType.get(
                "application/json; charset=UTF-8");

        public static final Charset UTF8 = Charset.forName("UTF-8");
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        /**
         * The JsonWriter wraps an OutputStreamWriter over the buffer. Closing it flushes
         * characters the writer still holds, so it must happen before readByteString or the body
         * could be cut short. newJsonWriter applies the Gson instance's own writer settings.
         */
        @Override
        public final Object convert(
                Object value)
                throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(),
                    UTF8);
            JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
            this.adapter.write(jsonWriter, (T) value);
            jsonWriter.close();
            ByteString content = buffer.readByteString();
            // The body is labeled with JSON_MEDIA_TYPE, whose UTF-8 charset matches the encoding
            // used by the writer above.
            return RequestBody.create(JSON_MEDIA_TYPE, content);
        }
    }
}
