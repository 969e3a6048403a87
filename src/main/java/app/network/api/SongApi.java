/*
 * Declares the server endpoints as a Retrofit service whose implementation Retrofit generates from
 * these annotations. Nearly every method is a form-encoded POST under /Btsmus/ that carries one
 * field, cipher. Each of these returns an RxJava3 Observable of BaseResponse wrapping the typed
 * reply, such as a list of MusicEntity or a UserEntity. As far as this interface shows, methods
 * marked with the urlType:music header differ from the others only by that header. /Btsmus/share
 * and /Btsmus/editUserInf each have two forms: one sends cipher as a form field, the other sends a
 * raw body with cipher in the query. The last two methods post to a caller-supplied full URL and
 * return their own model types.
 */
package app.network.api;

import okhttp3.RequestBody;

import com.selratec.song.entity.CommentEntity;
import com.selratec.song.entity.FindEntity;
import com.selratec.song.entity.FriendEntity;
import com.selratec.song.entity.HomePageEntity;
import com.selratec.song.entity.MineData;
import com.selratec.song.entity.MsgEntity;
import com.selratec.song.entity.UserEntity;
import com.selratec.song.entity.VisitorEntity;
import com.library.musicplay.BaseResponse;
import com.library.musicplay.FirstEntity;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import app.model.HomeContent;
import app.model.SearchResult2;

import io.reactivex.rxjava3.core.Observable;

/**
 * Method names are local only; the path strings and field names are what go on the wire. Renaming
 * a method leaves the request unchanged, but editing an annotation changes it.
 */
public interface SongApi {
    @FormUrlEncoded
    @POST("/Btsmus/owinVisitors")
    Observable<BaseResponse<List<VisitorEntity>>> getVisitors(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/likeListMove")
    Observable<BaseResponse<String>> moveLikeList(@Field("cipher") String cipher);

    /**
     * The BaseResponse payload here is a plain Integer, as it is for deleteAccount and
     * reportAdClicks.
     */
    @FormUrlEncoded
    @POST("/Btsmus/getCommentNum")
    Observable<BaseResponse<Integer>> getCommentCount(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/delaccount")
    Observable<BaseResponse<Integer>> deleteAccount(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/dynamicInf")
    Observable<BaseResponse<FriendEntity>> getDynamicInfo(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/forgotPasswd")
    Observable<BaseResponse<String>> forgotPassword(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/album")
    Observable<BaseResponse<List<SongListEntity>>> getAlbum(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/getCreateSheetSong")
    Observable<BaseResponse<List<MusicEntity>>> getCreateSheetSongs(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/homePageDynamic")
    Observable<BaseResponse<List<FriendEntity>>> getHomePageDynamics(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/modifyPasswd")
    Observable<BaseResponse<String>> modifyPassword(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/collectListDel")
    Observable<BaseResponse<String>> deleteCollectList(@Field("cipher") String cipher);

    /**
     * Creation returns the new SongListEntity, while the matching edit, move and delete calls
     * return only a String.
     */
    @FormUrlEncoded
    @POST("/Btsmus/createListAdd")
    Observable<BaseResponse<SongListEntity>> addCreateList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/createSheetDelSong")
    Observable<BaseResponse<String>> deleteCreateSheetSong(@Field("cipher") String cipher);

    /**
     * Same path as shareWithBody; this form sends cipher as a form field.
     */
    @FormUrlEncoded
    @POST("/Btsmus/share")
    Observable<BaseResponse<FriendEntity>> shareItem(@Field("cipher") String cipher);

    /**
     * The Observable is cold: the POST is sent on each subscription, so subscribing twice sends
     * the login twice.
     */
    @FormUrlEncoded
    @POST("/Btsmus/login")
    Observable<BaseResponse<UserEntity>> loginUser(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/songalbum")
    Observable<BaseResponse<List<SongListEntity>>> getSongAlbum(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/getCollectList")
    Observable<BaseResponse<List<SongListEntity>>> getCollectList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/send_email")
    Observable<BaseResponse<String>> sendEmail(@Field("cipher") String cipher);

    /**
     * Adding songs returns a list of MusicEntity, as addLikeList does.
     */
    @FormUrlEncoded
    @POST("/Btsmus/createSheetAddSong")
    Observable<BaseResponse<List<MusicEntity>>> addSongsToCreateSheet(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/dynamicLike")
    Observable<BaseResponse<String>> likeDynamic(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/playlist")
    Observable<BaseResponse<List<SongListEntity>>> getPlaylist(@Field("cipher") String cipher);

    /**
     * Liked songs come back as MusicEntity, while created and collected song lists come back as
     * SongListEntity.
     */
    @FormUrlEncoded
    @POST("/Btsmus/getLikeList")
    Observable<BaseResponse<List<MusicEntity>>> getLikeList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/adClicks")
    Observable<BaseResponse<Integer>> reportAdClicks(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/search")
    Observable<BaseResponse<List<MusicEntity>>> searchMusic(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/bindingEmail")
    Observable<BaseResponse<UserEntity>> bindEmail(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/like")
    Observable<BaseResponse<String>> likeSong(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/owinDynamic")
    Observable<BaseResponse<List<FriendEntity>>> getOwnDynamics(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/feedback_song")
    Observable<BaseResponse<String>> sendSongFeedback(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/createSheetMove")
    Observable<BaseResponse<String>> moveCreateSheet(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/createListEdit")
    Observable<BaseResponse<String>> editCreateList(@Field("cipher") String cipher);

    /**
     * getCommentList returns a list of CommentEntity, while getComments below returns a single
     * CommentEntity.
     */
    @FormUrlEncoded
    @POST("/Btsmus/getCommentList")
    Observable<BaseResponse<List<CommentEntity>>> getCommentList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/songs")
    Observable<BaseResponse<List<MusicEntity>>> getSongs(@Field("cipher") String cipher);

    /**
     * Unlike most reads, the reply here is a single FindEntity, not a list.
     */
    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/firstPage")
    Observable<BaseResponse<FindEntity>> getFirstPage(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/likeListDel")
    Observable<BaseResponse<String>> deleteLikeList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/complaints")
    Observable<BaseResponse<String>> submitComplaint(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/songCollection")
    Observable<BaseResponse<List<MusicEntity>>> getSongCollection(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/likeListAdd")
    Observable<BaseResponse<List<MusicEntity>>> addLikeList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/createListMove")
    Observable<BaseResponse<String>> moveCreateList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/getCreateList")
    Observable<BaseResponse<List<SongListEntity>>> getCreateList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/collectListAdd")
    Observable<BaseResponse<SongListEntity>> addCollectList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/mvList")
    Observable<BaseResponse<List<MusicEntity>>> getMvList(@Field("cipher") String cipher);

    /**
     * The only form call with many fields. The int values are sent as decimal text, and Retrofit
     * leaves out any String field whose value is null rather than sending it empty.
     */
    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/first")
    Observable<BaseResponse<FirstEntity>> getFirstInfo(@Field("language") String lang, @Field("country") String country, @Field("or_code") String orCode, @Field("netmcc") String netMcc, @Field("netiso") String netIso, @Field("version") int version, @Field("isfirst") int isFirst, @Field("logic") int logic, @Field("cipher") String cipher);

    /**
     * Same path as editUserInfoWithBody; both expect a UserEntity back.
     */
    @FormUrlEncoded
    @POST("/Btsmus/editUserInf")
    Observable<BaseResponse<UserEntity>> editUserInfo(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/homePageData")
    Observable<BaseResponse<HomePageEntity>> getHomePageData(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/refreshMv")
    Observable<BaseResponse<List<MusicEntity>>> refreshMv(@Field("cipher") String cipher);

    /**
     * Feed lists (shareList, owinDynamic, homePageDynamic) all use FriendEntity, the same type the
     * share calls return.
     */
    @FormUrlEncoded
    @POST("/Btsmus/shareList")
    Observable<BaseResponse<List<FriendEntity>>> getShareList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/owinNotification")
    Observable<BaseResponse<List<MsgEntity>>> getNotifications(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/comments")
    Observable<BaseResponse<CommentEntity>> getComments(@Field("cipher") String cipher);

    /**
     * Returns bare strings, not entities.
     */
    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/keyWords")
    Observable<BaseResponse<List<String>>> getKeyWords(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/createListDel")
    Observable<BaseResponse<String>> deleteCreateList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/ownInf")
    Observable<BaseResponse<MineData>> getOwnInfo(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/delDynamic")
    Observable<BaseResponse<String>> deleteDynamic(@Field("cipher") String cipher);

    @POST("/Btsmus/share")
    Observable<BaseResponse<FriendEntity>> shareWithBody(@Body RequestBody body, @Query("cipher") String cipher);

    /**
     * Body-plus-query form of editUserInfo, built the same way as shareWithBody.
     */
    @POST("/Btsmus/editUserInf")
    Observable<BaseResponse<UserEntity>> editUserInfoWithBody(@Body RequestBody body, @Query("cipher") String cipher);

    /**
     * Music explore page (browseId FEmusic_explore) at a full URL, with the caller's headers and
     * JSON body; the reply is parsed by BrowsePageConverterFactory2.
     */
    @POST
    Observable<HomeContent> postExplore(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /**
     * Music charts page (browseId FEmusic_charts) at a full URL, with the caller's headers and
     * JSON body; the reply is parsed by converter.BrowseConverterFactory.
     */
    @POST
    Observable<SearchResult2> postCharts(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);
}
