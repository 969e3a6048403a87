/*
 * Turns search-result JSON into a SearchMusicEntity holding a list of SongItem rows and a paging
 * token, and serializes SearchMusicEntity requests as UTF-8 JSON. Both factory methods return null
 * for any other raw type. The response converter tries four layouts in turn: a two-column video
 * listing, an appended continuation page, a tabbed music-shelf listing and a music-shelf
 * continuation. Each is wrapped so that a missing path only ends that branch. All branches append
 * to one shared list and write the same token field, so a token found later replaces an earlier
 * one.
 */
package app.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.SearchMusicEntity;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.model.SongItem;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class SearchMusicConverterFactory extends Converter.Factory {
    public final Gson gson;

    public SearchMusicConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * 请求参数
     */
    @Override
    public final @Nullable
    Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != SearchMusicEntity.class) {
            return null;
        }
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter(this.gson, adapter);
    }


    /**
     * 返回数据
     */
    @Override
    public final @Nullable
    Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != SearchMusicEntity.class) {
            return null;
        }
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new SearchMusicResponseConverter();
    }

    public final class SearchMusicResponseConverter<T> implements Converter<ResponseBody, SearchMusicEntity> {
        @Override
        public final SearchMusicEntity convert(ResponseBody value) throws IOException {
            SearchMusicEntity entity = null;
            String responseText = value.string();
            // 3 获取关键json内容
            Matcher mGetJson = YoutubeConstants.JSON_PATTERN.matcher(responseText);
            // When the pattern finds a match, only its first capture group is parsed. With no
            // match, the whole body must already be a JSON object, or parse throws out of convert.
            if (mGetJson.find()) {
                responseText = mGetJson.group(1);
            }
            JsonObject jsonObject = new JsonParser().parse(responseText).getAsJsonObject();
            // 4 解析
            entity = new SearchMusicEntity();
            List<SongItem> songList = new ArrayList<>();
            // A missing contents key gives null and skips both branches that use it. A contents
            // value that is not an object throws a ClassCastException here.
            JsonObject jaContents = jsonObject.getAsJsonObject("contents");
            if (jaContents != null) {
                JsonObject joTwoColumnSearchResultsRenderer = jaContents.getAsJsonObject("twoColumnSearchResultsRenderer");
                if (joTwoColumnSearchResultsRenderer != null) {
                    try {
                        JsonArray jaContents2 = joTwoColumnSearchResultsRenderer.getAsJsonObject("primaryContents")
                                .getAsJsonObject("sectionListRenderer").getAsJsonArray("contents");
                        // If parseItemSection throws for one entry, control lands in the catch
                        // below and the loop stops, so entries after it in this section list are
                        // not read.
                        for (JsonElement jeItem : jaContents2) {
                            JsonObject joItem = jeItem.getAsJsonObject();
                            parseItemSection(joItem.getAsJsonObject("continuationItemRenderer"),
                                    joItem.getAsJsonObject("itemSectionRenderer"), entity, songList);
                        }
                    } catch (Exception e) {
                    }

                    // This is the fallback token source, consulted only when no
                    // continuationItemRenderer gave a token; isEmpty treats null and "" alike.
                    // Every non-empty continuation in the array is stored in turn, so the last one
                    // wins.
                    if (TextUtils.isEmpty(entity.getToken())) {
                        // 获取分页参数
                        try {
                            JsonArray jaContents3 = joTwoColumnSearchResultsRenderer.getAsJsonObject("primaryContents")
                                    .getAsJsonObject("sectionListRenderer").getAsJsonArray("continuations");
                            for (JsonElement jeItem : jaContents3) {
                                JsonObject joItem = jeItem.getAsJsonObject();
                                JsonObject joItem2 = joItem.getAsJsonObject("nextContinuationData");
                                if (joItem2 != null) {
                                    String continuation = joItem2.get("continuation").getAsString();
                                    if (!TextUtils.isEmpty(continuation)) {
                                        try {
                                            entity.setToken(continuation);  // 提取
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            JsonArray jaOnResponseReceivedCommands = jsonObject.getAsJsonArray("onResponseReceivedCommands");
            if (jaOnResponseReceivedCommands != null) {
                // 4.1.1 继续下一页数据
                try {
                    // Only the first command is read. Its continuation items go through the same
                    // parseItemSection path as the first page, so a continuation renderer there
                    // replaces any token set above.
                    JsonObject jbOnResponseReceivedCommands = jaOnResponseReceivedCommands.get(0).getAsJsonObject();
                    JsonArray jaContinuationItems = jbOnResponseReceivedCommands.getAsJsonObject("appendContinuationItemsAction")
                            .getAsJsonArray("continuationItems");
                    for (JsonElement jeItem : jaContinuationItems) {
                        JsonObject joItem = jeItem.getAsJsonObject();
                        parseItemSection(joItem.getAsJsonObject("continuationItemRenderer"),
                                joItem.getAsJsonObject("itemSectionRenderer"), entity, songList);
                    }
                } catch (Exception e) {
                }
            }


            if (jaContents != null) {
                try {
                    // Only the first tab is read. A section without a musicShelfRenderer passes
                    // null, which parseMusicShelf ignores.
                    JsonArray jaContentsTab = jaContents.getAsJsonObject("tabbedSearchResultsRenderer").getAsJsonArray("tabs");
                    JsonArray jaContents5 = jaContentsTab.get(0).getAsJsonObject().getAsJsonObject("tabRenderer")
                            .getAsJsonObject("content").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents");
                    for (JsonElement jeItem : jaContents5) {
                        JsonObject joItem = jeItem.getAsJsonObject();
                        parseMusicShelf(joItem.getAsJsonObject("musicShelfRenderer"), entity, songList);
                    }
                } catch (Exception e) {
                }
            }

            JsonObject joContinuationContents = jsonObject.getAsJsonObject("continuationContents");
            if (joContinuationContents != null) {
                try {
                    // This branch runs last, so a continuation found here overwrites any token
                    // from the branches above.
                    parseMusicShelf(joContinuationContents.getAsJsonObject("musicShelfContinuation"), entity, songList);
                } catch (Exception e) {
                }
            }
            // The list is set even when no branch added anything, so a result with no matches
            // carries an empty list.
            entity.setMusicEntityList(songList);

            return entity;
        }

        /**
         * Reads one music shelf: its first continuation becomes the token, then each usable row
         * becomes a SongItem. A null shelf does nothing. A shelf with no contents array makes the
         * for-each throw, and the caller's catch ends that branch.
         */
        public final void parseMusicShelf(JsonObject joMusicShelfRenderer, SearchMusicEntity entity, List<SongItem> songList) {
            if (joMusicShelfRenderer != null) {
                // 获取分页参数
                try {
                    JsonArray jaContinuations = joMusicShelfRenderer.getAsJsonArray("continuations");
                    // Only continuations[0] is used. If any step is missing, the catch keeps
                    // whatever token was already set.
                    String continuation = jaContinuations.get(0).getAsJsonObject().getAsJsonObject("nextContinuationData").get("continuation").getAsString();
                    entity.setToken(continuation);
                } catch (Exception e) {
                }

                JsonArray jaContents4 = joMusicShelfRenderer.getAsJsonArray("contents");
                for (JsonElement jeItem : jaContents4) {
                    JsonObject joItem = jeItem.getAsJsonObject();
                    JsonObject joResponsiveList = joItem.getAsJsonObject("musicResponsiveListItemRenderer");
                    if (joResponsiveList != null) {
                        try {
                            // Rows whose display policy is exactly the grey-out value are skipped.
                            // A row without the policy throws into the catch and is kept.
                            String badge = joResponsiveList.get("musicItemRendererDisplayPolicy").getAsString();
                            if (TextUtils.equals(badge, "MUSIC_ITEM_RENDERER_DISPLAY_POLICY_GREY_OUT")) {
                                continue;
                            }
                        } catch (Exception e2) {
                        }
                    } else {
                        continue;
                    }


                    SongItem songItem = new SongItem();
                    try {
                        // videoId and title are required; if either path is missing, the row is
                        // dropped. The title is the first run of flex column 0.
                        songItem.videoId = joResponsiveList.getAsJsonObject("playlistItemData").get("videoId").getAsString();
                        songItem.title = joResponsiveList.getAsJsonArray("flexColumns").get(0)
                                .getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                                .getAsJsonObject("text").getAsJsonArray("runs").get(0).getAsJsonObject()
                                .get("text").getAsString();
                    } catch (Exception e) {
                        continue;
                    }

                    // 演唱者
                    try {
                        JsonArray jaRuns = joResponsiveList.getAsJsonArray("flexColumns").get(1)
                                .getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                                .getAsJsonObject("text").getAsJsonArray("runs");
                        // Walks only the runs of flex column 1 that carry a navigationEndpoint.
                        // artist is overwritten on each such run. The walk stops at the first run
                        // whose page type is artist or user channel, storing its browseId in album
                        // and its page type in duration. Example: runs ["Alice" (artist page, id
                        // X), " • ", "3:45"] give artist Alice, album X, duration
                        // MUSIC_PAGE_TYPE_ARTIST and subtitle 3:45.
                        for (JsonElement jeRun : jaRuns) {
                            JsonObject joRun = jeRun.getAsJsonObject();
                            if (!joRun.has("navigationEndpoint")) {
                                continue;
                            }
                            String name = joRun.get("text").getAsString();
                            String id = joRun.getAsJsonObject("navigationEndpoint")
                                    .getAsJsonObject("browseEndpoint")
                                    .get("browseId").getAsString();
                            String type = joRun.getAsJsonObject("navigationEndpoint")
                                    .getAsJsonObject("browseEndpoint")
                                    .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                    .getAsJsonObject("browseEndpointContextMusicConfig")
                                    .get("pageType").getAsString();
                            songItem.artist = name;
                            if (TextUtils.equals(type, "MUSIC_PAGE_TYPE_ARTIST") ||
                                    TextUtils.equals(type, "MUSIC_PAGE_TYPE_USER_CHANNEL")) {
                                songItem.album = id;
                                songItem.duration = type;
                                break;
                            }
                        }
                        // subtitle is the text of the last run in column 1. An exception earlier
                        // in the loop skips this line as well, but the row is still added.
                        String timeSimpleText = jaRuns.get(jaRuns.size() - 1).getAsJsonObject().get("text").getAsString();
                        songItem.subtitle = timeSimpleText;
                    } catch (Exception e) {
                    }
                    songItem.rank = 1;
                    try {
                        JsonObject jbThumbnailRenderer = joResponsiveList.getAsJsonObject("thumbnailRenderer");
                        // A row may nest its image under thumbnailRenderer or under thumbnail;
                        // both then follow musicThumbnailRenderer.thumbnail.thumbnails.
                        if (jbThumbnailRenderer == null) {
                            jbThumbnailRenderer = joResponsiveList.getAsJsonObject("thumbnail");
                        }
                        JsonArray jaThumbnails = jbThumbnailRenderer.getAsJsonObject("musicThumbnailRenderer")
                                .getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                        // The last entry of the thumbnails array is taken. An empty array or any
                        // missing step falls through to the template below.
                        String thumbnail = jaThumbnails.get(jaThumbnails.size() - 1).getAsJsonObject().get("url").getAsString();
                        songItem.setThumbnail(thumbnail);
                    } catch (Exception e2) {
                        // Every '-' in the template is replaced with the videoId. That id is set
                        // by this point, because rows without one were skipped above.
                        songItem.setThumbnail(YoutubeConstants.THUMBNAIL_URL_TEMPLATE.replace("-", songItem.videoId));
                    }

                    songList.add(songItem);
                }
            }
        }

        /**
         * Reads one entry of the two-column section list: a continuationItemRenderer supplies the
         * token and an itemSectionRenderer supplies video rows. The token lookup is not wrapped,
         * so a renderer missing a nested key throws to the caller.
         */
        public final void parseItemSection(JsonObject joContinuationItemRenderer,
                                      JsonObject joItemSectionRenderer, SearchMusicEntity entity, List<SongItem> songList) {

            if (joContinuationItemRenderer != null) {
                String token = joContinuationItemRenderer.getAsJsonObject("continuationEndpoint")
                        .getAsJsonObject("continuationCommand").get("token").getAsString();
                if (!TextUtils.isEmpty(token)) {
                    try {
                        entity.setToken(token);
                    } catch (Exception e) {
                    }
                }
            }

            if (joItemSectionRenderer != null) {
                JsonArray jaContents3 = joItemSectionRenderer.getAsJsonArray("contents");
                for (JsonElement jeItem : jaContents3) {
                    JsonObject joitem2 = jeItem.getAsJsonObject();
                    JsonObject joVideoRenderer = joitem2.getAsJsonObject("videoRenderer");
                    try {
                        // Any badge whose style contains LIVE makes the row be skipped. A row with
                        // no badges array, or with no videoRenderer, throws into the catch and
                        // counts as not live.
                        JsonArray badges = joVideoRenderer.getAsJsonArray("badges");
                        boolean isLive = false;
                        for (JsonElement jeBadge : badges) {
                            String style = jeBadge.getAsJsonObject().getAsJsonObject("metadataBadgeRenderer").get("style").getAsString();
                            if (style.contains("LIVE")) {
                                // 直播
                                isLive = true;
                                break;
                            }
                        }
                        if (isLive) {
                            continue;
                        }
                    } catch (Exception e) {
                    }

                    // Entries without a videoRenderer are ignored. The videoId, title and owner
                    // lookups below are not wrapped, so a video missing any of them throws out of
                    // this method and ends the caller's loop.
                    if (joVideoRenderer != null) {
                        SongItem songItem = new SongItem();
                        songItem.videoId = joVideoRenderer.get("videoId").getAsString();
                        songItem.title = joVideoRenderer.getAsJsonObject("title")
                                .getAsJsonArray("runs").get(0).getAsJsonObject()
                                .get("text").getAsString();
                        songItem.artist = joVideoRenderer.getAsJsonObject("ownerText")
                                .getAsJsonArray("runs").get(0).getAsJsonObject()
                                .get("text").getAsString();
                        songItem.rank = 1;
                        // A video with no lengthText is skipped; otherwise its simpleText becomes
                        // the subtitle.
                        if (joVideoRenderer.getAsJsonObject("lengthText") == null) {
                            continue;
                        }
                        songItem.subtitle = joVideoRenderer.getAsJsonObject("lengthText").get("simpleText").getAsString();
                        try {
                            JsonObject jsonObject1 = joVideoRenderer.getAsJsonObject("thumbnailRenderer");
                            if(jsonObject1 == null){
                                jsonObject1 = joVideoRenderer.getAsJsonObject("thumbnail");
                            }
                            JsonArray jaThumbnails = jsonObject1.getAsJsonObject("musicThumbnailRenderer")
                                    .getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                            String thumbnail = jaThumbnails.get(jaThumbnails.size() - 1).getAsJsonObject().get("url").getAsString();
                            songItem.setThumbnail(thumbnail);
                        } catch (Exception e) {
                            // Uses the same fallback as parseMusicShelf: every '-' in the template
                            // becomes the videoId.
                            songItem.setThumbnail(YoutubeConstants.THUMBNAIL_URL_TEMPLATE.replace("-", songItem.videoId));
                        }
                        songList.add(songItem);
                    }
                }
            }
        }
    }

    public static final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType MEDIA_TYPE = MediaType.Companion.get("application/json; charset=UTF-8");
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final Gson gson;
        public final TypeAdapter<T> typeAdapter;

        public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.typeAdapter = typeAdapter;
        }

        @Override
        public final RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            typeAdapter.write(jsonWriter, value);
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }
}
