package app.network.api;

import network.RequestBody;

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

import http.Body;
import http.Field;
import http.FormUrlEncoded;
import http.Headers;
import http.POST;
import http.Query;

import java.util.List;

import reactive.HttpCall;

/**
 * Endpoint declarations for the song backend; every call returns a BaseResponse wrapper around its
 * payload type.
 */
public interface SongApi {
    /**
     * Form-encoded POSTs send their single argument as the "cipher" form field; the arguments are
     * built by RequestBuilder, which encrypts a JSON object into one string.
     */
    @FormUrlEncoded
    @POST("/Btsmus/owinVisitors")
    HttpCall<BaseResponse<List<VisitorEntity>>> getVisitors(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/likeListMove")
    HttpCall<BaseResponse<String>> moveLikeList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/getCommentNum")
    HttpCall<BaseResponse<Integer>> getCommentCount(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/delaccount")
    HttpCall<BaseResponse<Integer>> deleteAccount(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/dynamicInf")
    HttpCall<BaseResponse<FriendEntity>> getDynamicInfo(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/forgotPasswd")
    HttpCall<BaseResponse<String>> forgotPassword(@Field("cipher") String cipher);

    /**
     * The "urlType:music" header is attached only to some endpoints; calls without it carry no
     * such header.
     */
    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/album")
    HttpCall<BaseResponse<List<SongListEntity>>> getAlbum(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/getCreateSheetSong")
    HttpCall<BaseResponse<List<MusicEntity>>> getCreateSheetSongs(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/homePageDynamic")
    HttpCall<BaseResponse<List<FriendEntity>>> getHomePageDynamics(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/modifyPasswd")
    HttpCall<BaseResponse<String>> modifyPassword(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/collectListDel")
    HttpCall<BaseResponse<String>> deleteCollectList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/createListAdd")
    HttpCall<BaseResponse<SongListEntity>> addCreateList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/createSheetDelSong")
    HttpCall<BaseResponse<String>> deleteCreateSheetSong(@Field("cipher") String cipher);

    /**
     * Same path as shareWithBody, but the cipher travels as a form field rather than a query
     * parameter.
     */
    @FormUrlEncoded
    @POST("/Btsmus/share")
    HttpCall<BaseResponse<FriendEntity>> shareItem(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/login")
    HttpCall<BaseResponse<UserEntity>> loginUser(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/songalbum")
    HttpCall<BaseResponse<List<SongListEntity>>> getSongAlbum(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/getCollectList")
    HttpCall<BaseResponse<List<SongListEntity>>> getCollectList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/send_email")
    HttpCall<BaseResponse<String>> sendEmail(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/createSheetAddSong")
    HttpCall<BaseResponse<List<MusicEntity>>> addSongsToCreateSheet(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/dynamicLike")
    HttpCall<BaseResponse<String>> likeDynamic(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/playlist")
    HttpCall<BaseResponse<List<SongListEntity>>> getPlaylist(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/getLikeList")
    HttpCall<BaseResponse<List<MusicEntity>>> getLikeList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/adClicks")
    HttpCall<BaseResponse<Integer>> reportAdClicks(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/search")
    HttpCall<BaseResponse<List<MusicEntity>>> searchMusic(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/bindingEmail")
    HttpCall<BaseResponse<UserEntity>> bindEmail(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/like")
    HttpCall<BaseResponse<String>> likeSong(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/owinDynamic")
    HttpCall<BaseResponse<List<FriendEntity>>> getOwnDynamics(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/feedback_song")
    HttpCall<BaseResponse<String>> sendSongFeedback(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/createSheetMove")
    HttpCall<BaseResponse<String>> moveCreateSheet(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/createListEdit")
    HttpCall<BaseResponse<String>> editCreateList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/getCommentList")
    HttpCall<BaseResponse<List<CommentEntity>>> getCommentList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/songs")
    HttpCall<BaseResponse<List<MusicEntity>>> getSongs(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/firstPage")
    HttpCall<BaseResponse<FindEntity>> getFirstPage(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/likeListDel")
    HttpCall<BaseResponse<String>> deleteLikeList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/complaints")
    HttpCall<BaseResponse<String>> submitComplaint(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/songCollection")
    HttpCall<BaseResponse<List<MusicEntity>>> getSongCollection(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/likeListAdd")
    HttpCall<BaseResponse<List<MusicEntity>>> addLikeList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/createListMove")
    HttpCall<BaseResponse<String>> moveCreateList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/getCreateList")
    HttpCall<BaseResponse<List<SongListEntity>>> getCreateList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/collectListAdd")
    HttpCall<BaseResponse<SongListEntity>> addCollectList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/mvList")
    HttpCall<BaseResponse<List<MusicEntity>>> getMvList(@Field("cipher") String cipher);

    /**
     * Unlike the other calls, this one sends plain fields next to the cipher; field names must
     * match the server exactly, including "or_code", "netmcc" and "netiso".
     */
    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/first")
    HttpCall<BaseResponse<FirstEntity>> getFirstInfo(@Field("language") String lang, @Field("country") String country, @Field("or_code") String orCode, @Field("netmcc") String netMcc, @Field("netiso") String netIso, @Field("version") int version, @Field("isfirst") int isFirst, @Field("logic") int logic, @Field("cipher") String cipher);

    /**
     * Same path as editUserInfoWithBody; this variant sends only the form field.
     */
    @FormUrlEncoded
    @POST("/Btsmus/editUserInf")
    HttpCall<BaseResponse<UserEntity>> editUserInfo(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/homePageData")
    HttpCall<BaseResponse<HomePageEntity>> getHomePageData(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/refreshMv")
    HttpCall<BaseResponse<List<MusicEntity>>> refreshMv(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/shareList")
    HttpCall<BaseResponse<List<FriendEntity>>> getShareList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/owinNotification")
    HttpCall<BaseResponse<List<MsgEntity>>> getNotifications(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/comments")
    HttpCall<BaseResponse<CommentEntity>> getComments(@Field("cipher") String cipher);

    @FormUrlEncoded
    @Headers("urlType:music")
    @POST("/Btsmus/keyWords")
    HttpCall<BaseResponse<List<String>>> getKeyWords(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/createListDel")
    HttpCall<BaseResponse<String>> deleteCreateList(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/ownInf")
    HttpCall<BaseResponse<MineData>> getOwnInfo(@Field("cipher") String cipher);

    @FormUrlEncoded
    @POST("/Btsmus/delDynamic")
    HttpCall<BaseResponse<String>> deleteDynamic(@Field("cipher") String cipher);

    /**
     * Not form-encoded: the request body is sent as given and the cipher moves to the query
     * string.
     */
    @POST("/Btsmus/share")
    HttpCall<BaseResponse<FriendEntity>> shareWithBody(@Body RequestBody body, @Query("cipher") String cipher);

    /**
     * Sends a raw body with the cipher in the query string, for edits that need more than one
     * encrypted string.
     */
    @POST("/Btsmus/editUserInf")
    HttpCall<BaseResponse<UserEntity>> editUserInfoWithBody(@Body RequestBody body, @Query("cipher") String cipher);
}
