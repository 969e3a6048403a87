/*
 * Turns a browse-page JSON response into a HomePage holding three maps keyed by section header:
 * album-like items, singers and songs. The response converter walks
 * contents.singleColumnBrowseResultsRenderer.tabs[0] down to the section list and passes each
 * musicShelfRenderer or musicCarouselShelfRenderer to parseSection, which fills the shared maps.
 * Inside parseSection a shelf with a header object is read as a carousel of two-row items, and a
 * shelf with a title object is read as a list of song rows; both checks run on the same header
 * instance. Outgoing bodies are written as UTF-8 JSON through the Gson adapter, and the factory
 * declines every type except HomePage.
 */
package app.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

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

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.AlbumItem;
import model.HomePage;
import app.model.SongItem;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ByteString;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class HomeConverterFactory extends Converter.Factory {

    /**
     * Used by the request converter for the adapter lookup and to create its JsonWriter.
     */
    public final Gson gson;

    public HomeConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only the raw class is compared; returning null for other types lets Retrofit try the
        // next registered factory.
        if (TypeToken.get(type).getRawType() != HomePage.class) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new HomeRequestBodyConverter(gson, adapter);
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != HomePage.class) {
            return null;
        }
        gson.getAdapter(TypeToken.get(type));
        // The response converter builds the HomePage from the parsed tree itself and takes no
        // adapter.
        return new HomeResponseConverter<>();
    }

    public static final class HomeRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType CONTENT_TYPE = MediaType.get("application/json; charset=UTF-8");
        public static final Charset CHARSET = Charset.forName("UTF-8");
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public HomeRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public final RequestBody convert(T value) throws IOException {
            // The body is serialized fully into an in-memory okio buffer before the RequestBody is
            // made from its bytes.
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), CHARSET);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter closes and flushes the OutputStreamWriter, so every encoded
            // character is in the buffer before it is read.
            jsonWriter.close();
            ByteString bytes = buffer.readByteString();
            return RequestBody.create(CONTENT_TYPE, bytes);
        }
    }

    public final class HomeResponseConverter<T> implements Converter<ResponseBody, T> {

        @Override
        public final T convert(ResponseBody value) throws IOException {
            // Reading the body can throw IOException, which goes straight back to Retrofit.
            String query = value.string();
            HomePage page = new HomePage();

            // parseSection fills these maps in place; HashMap keeps no insertion order, so the
            // page does not record the order in which shelves appeared.
            HashMap<YoutubeHeader, List<AlbumItem>> albums = new HashMap<>();
            HashMap<YoutubeHeader, List<SongItem>> songs = new HashMap<>();
            HashMap<YoutubeHeader, List<Singer>> singers = new HashMap<>();

            // The root parse has no try around it, so a body that is not a JSON object makes
            // convert throw instead of returning an empty page.
            JsonObject jsonRoot = (new JsonParser()).parse(query).getAsJsonObject();

            try {
                jsonRoot.getAsJsonObject("responseContext").get("visitorData").getAsString();
            } catch (Exception ignored) {
            }
            try {
                // getAsJsonObject returns null for a missing member, so thumbnailRenderer falls
                // back to thumbnail; a missing header or renderer makes a chained call throw and
                // hands control to the musicImmersiveHeaderRenderer attempt in the catch.
                JsonObject thumbs = jsonRoot.getAsJsonObject("header").getAsJsonObject("thumbnailRenderer");
                if (thumbs == null) {
                    thumbs = jsonRoot.getAsJsonObject("header").getAsJsonObject("thumbnail");
                }
                JsonObject musicThumbnailRenderer = thumbs.getAsJsonObject("musicThumbnailRenderer").getAsJsonObject("thumbnail");
                JsonArray thumbnails = musicThumbnailRenderer.getAsJsonArray("thumbnails");
                thumbnails.get(thumbnails.size() - 1).getAsJsonObject().get("url").getAsString();
            } catch (Exception ignored) {
                try {
                    JsonObject thumbs = jsonRoot.getAsJsonObject("header").getAsJsonObject("musicImmersiveHeaderRenderer").getAsJsonObject("thumbnailRenderer");
                    if (thumbs == null) {
                        thumbs = jsonRoot.getAsJsonObject("header").getAsJsonObject("musicImmersiveHeaderRenderer").getAsJsonObject("thumbnail");
                    }
                    JsonObject musicThumbnailRenderer = thumbs.getAsJsonObject("musicThumbnailRenderer").getAsJsonObject("thumbnail");
                    JsonArray thumbnails = musicThumbnailRenderer.getAsJsonArray("thumbnails");
                    thumbnails.get(thumbnails.size() - 1).getAsJsonObject().get("url").getAsString();
                } catch (Exception ignored2) {
                }
            }

            // Only contents and singleColumnBrowseResultsRenderer are null-checked; below them a
            // missing tabs, tabRenderer, content, sectionListRenderer or contents throws out of
            // convert, and an empty tabs array fails at get(0).
            JsonObject contents = jsonRoot.getAsJsonObject("contents");
            if (contents != null) {
                JsonObject singleColumnBrowseResultsRenderer = contents.getAsJsonObject("singleColumnBrowseResultsRenderer");
                if (singleColumnBrowseResultsRenderer != null) {
                    JsonArray tabs = singleColumnBrowseResultsRenderer.getAsJsonArray("tabs");
                    JsonObject tab = tabs.get(0).getAsJsonObject();
                    JsonObject tabRenderer = tab.getAsJsonObject("tabRenderer");
                    JsonObject sectionListRenderer = tabRenderer.getAsJsonObject("content").getAsJsonObject("sectionListRenderer");
                    JsonArray items = sectionListRenderer.getAsJsonArray("contents");
                    // An entry can hold both renderers, and each one it has is parsed on its own
                    // into the same maps.
                    for (JsonElement el : items) {
                        JsonObject obj = el.getAsJsonObject();
                        JsonObject shelf = obj.getAsJsonObject("musicShelfRenderer");
                        if (shelf != null) {
                            parseSection(jsonRoot, shelf, albums, songs, singers);
                        }
                        JsonObject carousel = obj.getAsJsonObject("musicCarouselShelfRenderer");
                        if (carousel != null) {
                            // parseSection has no catch of its own around its required fields, so
                            // a malformed shelf there also ends the whole conversion with an
                            // exception.
                            parseSection(jsonRoot, carousel, albums, songs, singers);
                        }
                    }
                }
            }

            page.albums = albums;
            page.songs = songs;
            page.singers = singers;
            // The unchecked cast holds because the factory hands out this converter only for
            // HomePage.
            return (T) page;
        }

        /**
         * Reads one shelf into the caller's maps and mutates them; jsonRoot is used only as a
         * fallback source for song artists. The header branch and the title branch each run if
         * their member is present, so a shelf with neither adds nothing.
         */
        public final void parseSection(JsonObject jsonRoot, JsonObject shelf, Map<YoutubeHeader, List<AlbumItem>> albums, Map<YoutubeHeader, List<SongItem>> songs, Map<YoutubeHeader, List<Singer>> singers) {
            JsonObject musicCarouselShelfBasicHeaderRenderer = shelf.getAsJsonObject("header");
            YoutubeHeader header = new YoutubeHeader();
            if (musicCarouselShelfBasicHeaderRenderer != null) {
                // Once a header member exists, musicCarouselShelfBasicHeaderRenderer, title and a
                // non-empty runs array are required; if any is missing the method throws.
                JsonObject title = musicCarouselShelfBasicHeaderRenderer.getAsJsonObject("musicCarouselShelfBasicHeaderRenderer").getAsJsonObject("title");
                JsonArray jsonArray = title.getAsJsonArray("runs");
                JsonObject headerObj = jsonArray.get(0).getAsJsonObject();
                header.title = headerObj.get("text").getAsString();
                JsonObject headerEndpointObj = headerObj.getAsJsonObject("navigationEndpoint");
                if (headerEndpointObj != null) {
                    // A header run that has a navigationEndpoint must have
                    // browseEndpoint.browseId, while params is optional and stays unset when
                    // absent.
                    header.browseId = headerEndpointObj.getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                    try {
                        header.params = headerEndpointObj.getAsJsonObject("browseEndpoint").get("params").getAsString();
                    } catch (Exception ignored) {
                    }
                }
                JsonArray contents = shelf.getAsJsonArray("contents");
                List<AlbumItem> albumItems = new ArrayList<>();
                List<Singer> singerItems = new ArrayList<>();
                // contents is required here, because iterating a null array throws.
                for (JsonElement jj : contents) {
                    JsonObject jsonObj = jj.getAsJsonObject();
                    // Entries without musicTwoRowItemRenderer are skipped without adding anything.
                    JsonObject jObj = jsonObj.getAsJsonObject("musicTwoRowItemRenderer");
                    if (jObj != null) {
                        AlbumItem albumItem = new AlbumItem();
                        // An AlbumItem and a Singer are built for every entry; the pageType below
                        // decides which one is kept.
                        Singer singer = new Singer();
                        singer.extraInfo1 = YoutubeConstants.SINGER_SOURCE;
                        String browseId = "";
                        try {
                            browseId = jObj.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                        } catch (Exception ignored) {
                            // An entry with no navigationEndpoint.browseEndpoint.browseId is
                            // dropped.
                            continue;
                        }
                        String pageType = "";
                        boolean isSinger = false;
                        try {
                            // If pageType is MUSIC_PAGE_TYPE_ARTIST the entry becomes a singer
                            // with browseId as author id; any other value makes it an album item,
                            // with browseId stored in videoId and the page type in artist. For
                            // example, a pageType other than the artist one with browseId "abc"
                            // gives videoId "abc".
                            pageType = jObj.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                            isSinger = TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST");
                            if (isSinger) {
                                singer.setAuthorId(browseId);
                                singer.extraInfo2 = pageType;
                            } else {
                                albumItem.videoId = browseId;
                                albumItem.artist = pageType;
                            }
                            String title2 = jObj.getAsJsonObject("title").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                            if (isSinger) {
                                singer.setAuthorName(title2);
                            } else {
                                albumItem.title = title2;
                            }
                        } catch (Exception ignored) {
                            // A missing pageType or first title run drops the entry, even if some
                            // fields were already set above.
                            continue;
                        }
                        try {
                            jObj.getAsJsonObject("subtitle").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                        } catch (Exception ignored) {
                        }
                        try {
                            // the first subtitle run that links somewhere names the artist
                            JsonArray runs = jObj.getAsJsonObject("subtitle").getAsJsonArray("runs");
                            // Runs without a navigationEndpoint are passed over. The first linked
                            // run puts its text in album, its browseId in duration and its page
                            // type in url, then stops the scan; a failure partway leaves the
                            // fields set so far.
                            for (JsonElement jRun : runs) {
                                JsonObject runItem = jRun.getAsJsonObject();
                                JsonObject navigationEndpoint = runItem.getAsJsonObject("navigationEndpoint");
                                if (navigationEndpoint != null) {
                                    albumItem.album = runItem.get("text").getAsString();
                                    albumItem.duration = navigationEndpoint.getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                                    albumItem.url = navigationEndpoint.getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                                    break;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        try {
                            // Falls back from thumbnailRenderer to thumbnail and takes the last
                            // entry of the thumbnails array as the cover; if any part of the path
                            // is missing, the cover stays unset.
                            JsonObject thumbnails = jObj.getAsJsonObject("thumbnailRenderer");
                            if (thumbnails == null) {
                                thumbnails = jObj.getAsJsonObject("thumbnail");
                            }
                            thumbnails = thumbnails.getAsJsonObject("musicThumbnailRenderer");
                            thumbnails = thumbnails.getAsJsonObject("thumbnail");
                            JsonArray jsonArray1 = thumbnails.getAsJsonArray("thumbnails");
                            String cover = jsonArray1.get(jsonArray1.size() - 1).getAsJsonObject().get("url").getAsString();
                            if (isSinger) {
                                singer.setPic(cover);
                            } else {
                                albumItem.setThumbnail(cover);
                            }
                        } catch (Exception ignored) {
                        }
                        // Each entry that got this far ends up in exactly one of the two lists.
                        if (isSinger) {
                            singerItems.add(singer);
                        } else {
                            albumItems.add(albumItem);
                        }
                    }
                }
                // A shelf is stored under albums if it gave any album item, and under singers only
                // otherwise. For example, 3 album items and 2 singers put the 3 items in albums,
                // and the 2 singers go nowhere.
                if (albumItems.size() > 0) {
                    albums.put(header, albumItems);
                } else if (singerItems.size() > 0) {
                    singers.put(header, singerItems);
                }
            }
            // The song branch reuses the same header instance, so title, browseId and params set
            // by the header branch are overwritten here.
            JsonObject title = shelf.getAsJsonObject("title");
            if (title != null) {
                JsonArray jsonArray = title.getAsJsonArray("runs");
                JsonObject headerObj = jsonArray.get(0).getAsJsonObject();
                header.title = headerObj.get("text").getAsString();
                JsonObject headerEndpointObj = headerObj.getAsJsonObject("navigationEndpoint");
                if (headerEndpointObj != null) {
                    header.browseId = headerEndpointObj.getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                    try {
                        header.params = headerEndpointObj.getAsJsonObject("browseEndpoint").get("params").getAsString();
                    } catch (Exception ignored) {
                    }
                }
                JsonArray contents = shelf.getAsJsonArray("contents");
                List<SongItem> songItems = new ArrayList<>();
                // contents must exist here too, or the loop throws out of parseSection.
                for (JsonElement jj : contents) {
                    JsonObject jsonObj = jj.getAsJsonObject();
                    // Rows without musicResponsiveListItemRenderer are skipped.
                    JsonObject jObj = jsonObj.getAsJsonObject("musicResponsiveListItemRenderer");
                    if (jObj != null) {
                        SongItem songItem = new SongItem();
                        try {
                            // playlistItemData.videoId and the first run of the first flex column
                            // are required; a row missing either is dropped.
                            String id = jObj.getAsJsonObject("playlistItemData").get("videoId").getAsString();
                            songItem.videoId = id;
                            JsonArray jsonArray1 = jObj.getAsJsonArray("flexColumns");
                            String title2 = jsonArray1.get(0).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                            songItem.title = title2;
                        } catch (Exception ignored) {
                            continue;
                        }
                        try {
                            JsonArray jsonArray1 = jObj.getAsJsonArray("flexColumns");
                            // The runs of the second flex column are scanned. Every linked run
                            // overwrites artist, and the scan stops at the first run whose page
                            // type is artist or user channel, storing its browseId in album and
                            // its page type in duration. For example, with runs [X linked to
                            // another page type, Y linked to an artist], artist ends as Y.
                            JsonArray runs = jsonArray1.get(1).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs");
                            for (JsonElement jRun : runs) {
                                JsonObject runItem = jRun.getAsJsonObject();
                                if (runItem.has("navigationEndpoint")) {
                                    String title2 = runItem.get("text").getAsString();
                                    // A linked run that has no browseEndpoint or pageType throws
                                    // here, which switches to the page-header fallback in the
                                    // catch.
                                    String browseId2 = runItem.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                                    String pageType = runItem.getAsJsonObject("navigationEndpoint").getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                                    songItem.artist = title2;
                                    if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                                        songItem.album = browseId2;
                                        songItem.duration = pageType;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                            // no artist column: take the artist from the page header
                            try {
                                // This fallback applies the same artist rule to
                                // header.musicDetailHeaderRenderer.subtitle.runs of the whole
                                // response; if it fails, artist keeps any value already set.
                                JsonObject header2 = jsonRoot.getAsJsonObject("header");
                                JsonObject musicDetailHeaderRenderer = header2.getAsJsonObject("musicDetailHeaderRenderer").getAsJsonObject("subtitle");
                                JsonArray jsonArray1 = musicDetailHeaderRenderer.getAsJsonArray("runs");
                                for (JsonElement ele : jsonArray1) {
                                    JsonObject runItem = ele.getAsJsonObject();
                                    JsonObject navigationEndpoint = runItem.getAsJsonObject("navigationEndpoint");
                                    if (navigationEndpoint != null) {
                                        songItem.artist = runItem.get("text").getAsString();
                                        String browseId2 = navigationEndpoint.getAsJsonObject("browseEndpoint").get("browseId").getAsString();
                                        String pageType = navigationEndpoint.getAsJsonObject("browseEndpoint").getAsJsonObject("browseEndpointContextSupportedConfigs").getAsJsonObject("browseEndpointContextMusicConfig").get("pageType").getAsString();
                                        if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST") || TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                                            songItem.album = browseId2;
                                            songItem.duration = pageType;
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception ignored2) {
                            }
                        }
                        try {
                            // The first run of the first fixed column, if present, becomes the
                            // subtitle; it is optional.
                            JsonArray jsonArray1 = jObj.getAsJsonArray("fixedColumns");
                            String title2 = jsonArray1.get(0).getAsJsonObject().getAsJsonObject("musicResponsiveListItemFixedColumnRenderer").getAsJsonObject("text").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString();
                            songItem.subtitle = title2;
                        } catch (Exception ignored) {
                        }
                        // Every song row gets rank 1.
                        songItem.rank = 1;
                        try {
                            // Same cover lookup as for two-row items: thumbnailRenderer or
                            // thumbnail, then the last entry of the thumbnails array.
                            JsonObject thumbnails = jObj.getAsJsonObject("thumbnailRenderer");
                            if (thumbnails == null) {
                                thumbnails = jObj.getAsJsonObject("thumbnail");
                            }
                            thumbnails = thumbnails.getAsJsonObject("musicThumbnailRenderer");
                            thumbnails = thumbnails.getAsJsonObject("thumbnail");
                            JsonArray jsonArray1 = thumbnails.getAsJsonArray("thumbnails");
                            String cover = jsonArray1.get(jsonArray1.size() - 1).getAsJsonObject().get("url").getAsString();
                            songItem.setThumbnail(cover);
                        } catch (Exception ignored) {
                            // no thumbnail given: build the cover URL from the video id
                            songItem.setThumbnail(YoutubeConstants.THUMBNAIL_URL_TEMPLATE.replace("-", songItem.videoId));
                        }

                        // Every row that has a video id and title is kept, whichever optional
                        // parts failed.
                        songItems.add(songItem);
                    }
                }
                // A shelf that gives no song rows adds no map entry.
                if (songItems.size() > 0) {
                    songs.put(header, songItems);
                }
            }
        }

    }
}
