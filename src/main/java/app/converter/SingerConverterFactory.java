/*
 * Turns artist-search JSON into a SingerSearchResult, whose singers list holds one Singer per
 * artist row plus a continuation string for paging, and serializes SingerSearchResult requests as
 * UTF-8 JSON. Both factory methods return null for other raw types. The response converter reads
 * either the first tab's music shelves or a music-shelf continuation. It hands each shelf to
 * parseArtistShelf, which fills the shared list in place. Unlike the song search, the first-tab
 * path is not wrapped, so a response that has contents in another layout makes convert throw.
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
import com.jalretra.youtube.entity.Singer;

import retrofit2.Converter;
import retrofit2.Retrofit;

import model.SingerSearchResult;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class SingerConverterFactory extends Converter.Factory {
    public final Gson gson;

    public SingerConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * 请求参数
     */
    @Override
    public final @Nullable
    Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (TypeToken.get(type).getRawType() != SingerSearchResult.class) {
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
        if (TypeToken.get(type).getRawType() != SingerSearchResult.class) {
            return null;
        }
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new SingerResponseConverter();
    }

    public final class SingerResponseConverter<T> implements Converter<ResponseBody, SingerSearchResult> {
        @Override
        public final SingerSearchResult convert(ResponseBody value) throws IOException {
            SingerSearchResult entity = null;
            String responseText = value.string();
            // 3 获取关键json内容
            Matcher mGetJson = YoutubeConstants.JSON_PATTERN.matcher(responseText);
            // If the pattern matches, only its first capture group is parsed. Otherwise the whole
            // body must be a JSON object.
            if (mGetJson.find()) {
                responseText = mGetJson.group(1);
            }
            JsonObject jsonObject = new JsonParser().parse(responseText).getAsJsonObject();
            // 4 解析
            entity = new SingerSearchResult();
            List<Singer> songList = new ArrayList<>();
            // The list is attached before it is filled, so rows added by parseArtistShelf show up
            // in the result directly, and a response with no shelves yields an empty list.
            entity.singers = songList;
            JsonObject jaContents = jsonObject.getAsJsonObject("contents");
            if (jaContents != null) {
                // No try surrounds this path: any missing step, or an empty tabs array, throws out
                // of convert.
                JsonArray jaContentsTab = jaContents.getAsJsonObject("tabbedSearchResultsRenderer").getAsJsonArray("tabs");
                JsonArray jaContents5 = jaContentsTab.get(0).getAsJsonObject().getAsJsonObject("tabRenderer")
                        .getAsJsonObject("content").getAsJsonObject("sectionListRenderer").getAsJsonArray("contents");
                for (JsonElement jeItem : jaContents5) {
                    JsonObject joItem = jeItem.getAsJsonObject();
                    parseArtistShelf(joItem.getAsJsonObject("musicShelfRenderer"), entity, songList);
                }
            }

            JsonObject joContinuationContents = jsonObject.getAsJsonObject("continuationContents");
            if (joContinuationContents != null) {
                // A missing musicShelfContinuation passes null, which parseArtistShelf ignores. A
                // present one's continuation overwrites any value set from contents.
                parseArtistShelf(joContinuationContents.getAsJsonObject("musicShelfContinuation"), entity, songList);
            }

            return entity;
        }

        /**
         * Walks one artist shelf; its continuation becomes the entity's paging token.
         */
        public final void parseArtistShelf(JsonObject joMusicShelfRenderer, SingerSearchResult entity, List<Singer> singerList) {
            if (joMusicShelfRenderer != null) {
                // 获取分页参数
                try {
                    JsonArray jaContinuations = joMusicShelfRenderer.getAsJsonArray("continuations");
                    String continuation = jaContinuations.get(0).getAsJsonObject().getAsJsonObject("nextContinuationData").get("continuation").getAsString();
                    // Only continuations[0] is read. A missing step keeps the previous value,
                    // which is null on a fresh result.
                    entity.continuation = continuation;
                } catch (Exception e) {
                }

                // A shelf without contents makes this for-each throw a NullPointerException, which
                // convert does not catch.
                JsonArray jaContents4 = joMusicShelfRenderer.getAsJsonArray("contents");
                for (JsonElement jeItem : jaContents4) {
                    JsonObject joItem = jeItem.getAsJsonObject();
                    JsonObject joResponsiveList = joItem.getAsJsonObject("musicResponsiveListItemRenderer");
                    if (joResponsiveList != null) {
                        try {
                            // Grey-out rows are skipped. Rows lacking the policy throw into the
                            // catch and are kept.
                            String badge = joResponsiveList.get("musicItemRendererDisplayPolicy").getAsString();
                            if (TextUtils.equals(badge, "MUSIC_ITEM_RENDERER_DISPLAY_POLICY_GREY_OUT")) {
                                continue;
                            }
                        } catch (Exception e2) {
                        }
                    } else {
                        continue;
                    }


                    Singer singer = new Singer();
                    // Every singer built here is tagged with the SINGER_SOURCE constant in
                    // extraInfo1.
                    singer.extraInfo1 = YoutubeConstants.SINGER_SOURCE;
                    try {
                        singer.setAuthorId(joResponsiveList.getAsJsonObject("navigationEndpoint")
                                .getAsJsonObject("browseEndpoint")
                                .get("browseId").getAsString());
                        String type = joResponsiveList.getAsJsonObject("navigationEndpoint")
                                .getAsJsonObject("browseEndpoint")
                                .getAsJsonObject("browseEndpointContextSupportedConfigs")
                                .getAsJsonObject("browseEndpointContextMusicConfig")
                                .get("pageType").getAsString();
                        // Only artist pages are taken. A row of any other page type, or one
                        // missing its browseId, page type or name, ends the whole loop through
                        // break, so later rows of this shelf are not read. Example: rows artist A,
                        // artist B, playlist C, artist D give singers A and B only.
                        if (TextUtils.equals(type, "MUSIC_PAGE_TYPE_ARTIST")) {
                            singer.extraInfo2 = type;
                        }else{
                            break;
                        }
                        singer.setAuthorName(joResponsiveList.getAsJsonArray("flexColumns").get(0)
                                .getAsJsonObject().getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
                                .getAsJsonObject("text").getAsJsonArray("runs").get(0).getAsJsonObject()
                                .get("text").getAsString());
                    } catch (Exception e) {
                        break;
                    }


                    try {
                        // The thumbnail lookup tries thumbnailRenderer, then thumbnail, and takes
                        // the last url. On failure pic stays unset and the singer is still added.
                        JsonObject jbThumbnailRenderer = joResponsiveList.getAsJsonObject("thumbnailRenderer");
                        if (jbThumbnailRenderer == null) {
                            jbThumbnailRenderer = joResponsiveList.getAsJsonObject("thumbnail");
                        }
                        JsonArray jaThumbnails = jbThumbnailRenderer.getAsJsonObject("musicThumbnailRenderer")
                                .getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
                        String thumbnail = jaThumbnails.get(jaThumbnails.size() - 1).getAsJsonObject().get("url").getAsString();
                        singer.setPic(thumbnail);
                    } catch (Exception e2) {
                    }

                    singerList.add(singer);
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
