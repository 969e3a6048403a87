/*
 * Gathers the app's song data access in one object: greenDAO queries on songs, song lists and the
 * JoinMusicList rows that link them, some file and media-store deletions, and backend calls whose
 * fields are packed into a JSON object and encrypted into one form field. Built-in lists are the
 * fixed ids from MusicPaths. List membership is read through join rows keyed by a song's database
 * _id, while a song row is found by its string id. The board reads first call refreshPlayCounts,
 * which once a day rebuilds week and month counts from each song's per-day map and prunes old
 * songs. removeDownload and toggleSongListCollect post EventBus events so screens reload.
 */
package app.network;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.IntentSender;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.library.musicplay.BaseApp;
import com.library.musicplay.BaseResponse;
import com.library.musicplay.FirstEntity;
import com.library.musicplay.GoodEntity;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;
import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.IpEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.network.api.RequestBuilder;
import app.util.Encryptor;
import app.util.VersionUtils;
import com.google.gson.JsonObject;
import com.selratec.song.entity.CommentEntity;
import com.selratec.song.entity.MineData;
import com.selratec.song.entity.UserEntity;
import app.network.api.SongApi;
import core.LocalStore;
import event.DownloadChangeEvent;
import event.MusicStateEvent;
import app.util.Logger2;
import app.playback.LoginUtils;
import app.playback.MusicPaths;
import app.playback.RequestParamsBuilder;

/*
  包括如下内容：
  (1) 数据表（表对应的entity）
  (2) sharedPreference 存取的数据
  (3) 本地文件
 */
public class MusicRepository {
    /**
     * The one RequestParamsBuilder handed to this constructor; it is stored here and under five
     * more names (paramsBuilder, requestParams, apiConfig, appInfo, config), so all six start out
     * as the same instance.
     */
    public RequestParamsBuilder host;
    public MusicRepository(RequestParamsBuilder host) {
        this.host = host;
        this.paramsBuilder = host;
        this.requestParams = host;
        this.apiConfig = host;
        this.appInfo = host;
        this.config = host;
    }

    // The network side, as the app component builds it: the backend service and the request
    // builders the presenters read under several names.
    public BaseApp app;
    public SongApi api;
    public SongApi songApi;
    public LocalStore store;
    public RequestBuilder params;
    public RequestBuilder requestFactory;
    public RequestBuilder requestHelper;
    public RequestBuilder userParams;
    public RequestBuilder httpHelper;
    public RequestParamsBuilder paramsBuilder;
    // The app-id holder and the user service under the other names callers use.
    public RequestParamsBuilder requestParams;
    public RequestParamsBuilder apiConfig;
    public RequestParamsBuilder appInfo;
    public RequestParamsBuilder config;
    public SongApi userApi;

    /**
     * Starts from a fresh RequestParamsBuilder through the other constructor, then stores api
     * under three names and requestBuilder under five; requestFirstEntity reads appId from that
     * fresh builder, so the appId sent is whatever RequestParamsBuilder's constructor sets.
     */
    public MusicRepository(BaseApp app, SongApi api, LocalStore store, RequestBuilder requestBuilder) {
        this(new RequestParamsBuilder());
        this.app = app;
        this.api = api;
        this.songApi = api;
        this.userApi = api;
        this.store = store;
        this.params = requestBuilder;
        this.requestFactory = requestBuilder;
        this.requestHelper = requestBuilder;
        this.userParams = requestBuilder;
        this.httpHelper = requestBuilder;
    }

    public Observable<BaseResponse<FirstEntity>> requestFirstEntity(
            String packageName, String userId, String channelId,
            String macAddress, String deviceId, int userPermission, int cursorPosition,
            int pageSize, GoodEntity goodEntity, IpEntity ipEntityCountry,
            IpEntity ipEntityRegion, IpEntity ipEntityCity, Location location,
            boolean isBackgroundUpdate) {
        // The first eight arguments are, in order, the plain fields of SongApi.getFirstInfo:
        // language, country, or_code, netmcc, netiso, version, isfirst, logic. The device profile
        // (the three network lookups and the location) goes into the cipher.
        JsonObject obj = request(null);
        // Next to the version that request(null) already put in, the cipher carries appid from
        // paramsBuilder and the device's unique id from VersionUtils.
        obj.addProperty("appid", Integer.valueOf(paramsBuilder.appId));
        obj.addProperty("deviceid", VersionUtils.getUniqueId());
        // Each lookup maps to a fixed key by its position, country to ip1, region to ip2 and city
        // to ip3; a null lookup leaves its key out instead of shifting the others, so with only
        // the region known the cipher holds ip2 alone.
        IpEntity[] lookups = {ipEntityCountry, ipEntityRegion, ipEntityCity};
        for (int i = 0; i < lookups.length; i++) {
            if (lookups[i] != null) {
                obj.addProperty("ip" + (i + 1), lookups[i].getCountryCode());
            }
        }
        // Latitude and longitude go in only together, and only when a location is given.
        if (location != null) {
            obj.addProperty("latitude", Double.valueOf(location.getLatitude()));
            obj.addProperty("longitude", Double.valueOf(location.getLongitude()));
        }
        // The background flag is sent as the number 1 or 0, not as a JSON boolean.
        obj.addProperty("background", Integer.valueOf(isBackgroundUpdate ? 1 : 0));
        // The whole object is serialized to a string and encrypted into the single last argument
        // of getFirstInfo.
        return api.getFirstInfo(packageName, userId, channelId, macAddress, deviceId, userPermission,
                cursorPosition, pageSize, Encryptor.encrypt(obj.toString()));
    }

    public boolean canPlay(MusicEntity musicEntity) {
        throw null;
    }

    /*
        得到一周内播放最多列表
     */
    public final List<MusicEntity> getWeekTopMusic() {
        // Week counts are rebuilt first, so songs whose plays have all aged past seven days have a
        // zero count and drop out of the gt(0) filter.
        refreshPlayCounts();
        QueryBuilder qb = BaseApp.getInstance().daoSession.getMusicEntityDao().queryBuilder();
        Property genreNameProperty = MusicEntityDao.Properties.WeekPlayCount;
        qb.where(genreNameProperty.gt(0));
        qb.orderDesc(genreNameProperty);
        return qb.list();
    }

    /** The month board: songs with a positive month count, most played first (counts refreshed first). */
    public final List<MusicEntity> getMonthTopMusic() {
        refreshPlayCounts();
        QueryBuilder qb = BaseApp.getInstance().daoSession.getMusicEntityDao().queryBuilder();
        Property monthProperty = MusicEntityDao.Properties.MonthPlayCount;
        qb.where(monthProperty.gt(0));
        qb.orderDesc(monthProperty);
        return qb.list();
    }

    /*
        得到一周内播放最多列表
     */
    public final List<MusicEntity> getWeekPlayBoard() {
        // Runs the same daily refresh and week-count query as getWeekTopMusic, returning the week
        // board most played first.
        refreshPlayCounts();
        QueryBuilder qb = BaseApp.getInstance().daoSession.getMusicEntityDao().queryBuilder();
        Property genreNameProperty = MusicEntityDao.Properties.WeekPlayCount;
        qb.where(genreNameProperty.gt(0));
        qb.orderDesc(genreNameProperty);
        return qb.list();
    }

    /**
     * Returns the collected online lists in Sort order and, on the way, rewrites each list still
     * marked with the legacy resFrom value: channel or user page types become the channel source,
     * every other type the other source.
     */
    public final List<SongListEntity> getInternetSongLists() {
        QueryBuilder qb = BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder();
        qb.where(SongListEntityDao.Properties.Type.eq("INTERNET"))
                .orderAsc(SongListEntityDao.Properties.Sort);
        List<SongListEntity> songListEntityList = qb.list();
        boolean hasChanged = false;
        for (SongListEntity songListEntity : songListEntityList) {
            if (TextUtils.equals(songListEntity.getResFrom(), YoutubeConstants.RES_FROM_LEGACY)) {
                if (TextUtils.equals(songListEntity.getArtistType(), "YT_PAGE_TYPE_CHANNEL") || TextUtils.equals(songListEntity.getArtistType(), "YT_PAGE_TYPE_USER")) {
                    songListEntity.setResFrom(YoutubeConstants.RES_FROM_CHANNEL);
                } else {
                    songListEntity.setResFrom(YoutubeConstants.RES_FROM_OTHER);
                }
                hasChanged = true;
            }
        }
        // Saves only when at least one list was rewritten, all lists in one transaction;
        // afterwards later calls find nothing left to rewrite.
        if (hasChanged) {
            BaseApp.getInstance().daoSession.getSongListEntityDao().saveInTx(songListEntityList);
        }
        return songListEntityList;
    }

    /**
     * The user's own lists, those of type LOCAL, in ascending Sort order.
     */
    public final List<SongListEntity> getLocalSongLists() {
        QueryBuilder qb = BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder();
        qb.where(SongListEntityDao.Properties.Type.eq("LOCAL"))
                .orderAsc(SongListEntityDao.Properties.Sort);
        List<SongListEntity> songListEntityList = qb.list();
        return songListEntityList;
    }

    /*
    删除下载记录及本地文件，存在下载记录时返回true
    */
    public final boolean removeDownload(MusicEntity musicEntity) {
        // Membership in the download list is a join row pairing the list id with the song's
        // database key _id; without one the method returns false and touches neither the file nor
        // the flags.
        QueryBuilder<JoinMusicList> joinMusicListQueryBuilder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
        joinMusicListQueryBuilder.where(JoinMusicListDao.Properties.LId.eq(MusicPaths.downloadListId),
                JoinMusicListDao.Properties.MId.eq(musicEntity.get_id()));
        List<JoinMusicList> joinMusicLists = joinMusicListQueryBuilder.list();
        if (joinMusicLists == null || joinMusicLists.size() == 0) {
            return false;
        }
        // The downloaded file is named after the song's string id inside musicDirPath; a file that
        // is not there does not stop the rest of the removal.
        File file = new File(MusicPaths.musicDirPath + musicEntity.getId());
        if (file.exists()) {
            file.delete();
        }
        BaseApp.getInstance().daoSession.getJoinMusicListDao().deleteInTx(joinMusicLists);

        // The stored row is found by string id, and its download flags and progress are reset
        // together with the same fields on the caller's object, so the screen's copy agrees with
        // the database without a reload.
        QueryBuilder<MusicEntity> musicEntityQueryBuilder = BaseApp.getInstance().daoSession.getMusicEntityDao().queryBuilder();
        musicEntityQueryBuilder.where(MusicEntityDao.Properties.Id.eq(musicEntity.getId()));
        List<MusicEntity> musicEntityList = musicEntityQueryBuilder.list();
        if (musicEntityList != null && musicEntityList.size() > 0) {
            musicEntityList.get(0).setIsDownload(false);
            musicEntityList.get(0).setIsDownloadSuccess(false);
            musicEntityList.get(0).setProgress(null);
            musicEntity.setIsDownload(false);
            musicEntity.setIsDownloadSuccess(false);
            musicEntity.setProgress(null);
            BaseApp.getInstance().daoSession.getMusicEntityDao().save(musicEntityList.get(0));
        }
        // Posted after the database changes, so listeners that reload the download list no longer
        // see the song.
        EventBus.getDefault().post(new DownloadChangeEvent());
        return true;
    }

    /*
        本地列表歌曲会删除db，并删除文件
     */
    public final boolean deleteLocalFile(Activity activity, MusicEntity musicEntity) {
        // Removes the song's row and every list link to it first, so no list points at a deleted
        // song; a song that is not stored skips this and still goes on to the file and media-store
        // removal.
        QueryBuilder qb = BaseApp.getInstance().daoSession.getMusicEntityDao().queryBuilder();
        qb.where(MusicEntityDao.Properties.Id.eq(musicEntity.getId()));
        List<MusicEntity> musicEntityList = qb.list();
        if (musicEntityList.size() > 0) {
            QueryBuilder qb2 = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
            qb2.where(JoinMusicListDao.Properties.MId.eq(musicEntityList.get(0).get_id()));
            List<JoinMusicList> joinMusicListList = qb2.list();
            BaseApp.getInstance().daoSession.getJoinMusicListDao().deleteInTx(joinMusicListList);
            BaseApp.getInstance().daoSession.getMusicEntityDao().delete(musicEntityList.get(0));
        }

        // File deletion errors are swallowed so the media-store removal below still runs.
        try {
            if (!TextUtils.isEmpty(musicEntity.getPath())) {
                File temp = new File(musicEntity.getPath());
                if (temp.exists()) {
                    temp.delete();
                }
            }
        } catch (Exception ignored) {
        }
        Logger2.d("=deletelocal===" + musicEntity.getUrl());

        // RecoverableSecurityException exists only from API 29, so only that branch catches it;
        // older versions call delete directly.
        if (Build.VERSION.SDK_INT < 29) {
            BaseApp.getInstance().getContentResolver().delete(Uri.parse(musicEntity.getUrl()), null, null);
        } else {
            try {
                BaseApp.getInstance().getContentResolver().delete(Uri.parse(musicEntity.getUrl()), null, null);
            } catch (RecoverableSecurityException e) {
                // 需要用户授权后才能删除
                try {
                    // The system consent dialog is launched with request code 100, which the
                    // activity gets back in its result callback; the false return means the media
                    // entry is still there, though the database row and file above are already
                    // gone.
                    activity.startIntentSenderForResult(e.getUserAction().getActionIntent().getIntentSender(),
                            100/*方便在返回结果中识别是哪个请求*/,
                            null, 0, 0, 0);
                } catch (IntentSender.SendIntentException ex) {
                    ex.printStackTrace();
                }
                return false;
            }
        }
        // True once the media-store delete call returns without an exception.
        return true;

    }

    /**
     * Deletes the join rows before the song row, so list queries never meet a link to a missing
     * song; an id that is not stored does nothing.
     */
    public final void deleteMusicById(String id) {
        QueryBuilder qb = BaseApp.getInstance().daoSession.getMusicEntityDao().queryBuilder();
        qb.where(MusicEntityDao.Properties.Id.eq(id));
        List<MusicEntity> musicEntityList = qb.list();
        if (musicEntityList.size() > 0) {
            QueryBuilder qb2 = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
            qb2.where(JoinMusicListDao.Properties.MId.eq(musicEntityList.get(0).get_id()));
            List<JoinMusicList> joinMusicListList = qb2.list();
            BaseApp.getInstance().daoSession.getJoinMusicListDao().deleteInTx(joinMusicListList);
            BaseApp.getInstance().daoSession.getMusicEntityDao().delete(musicEntityList.get(0));
        }
    }

    /*
        得到我的列表中的歌曲
     */
    public final List<MusicEntity> getMusicInList(Long listId) {
        // Join rows come highest Sort first and each kept song is inserted at index 0, so the
        // returned list ends up in ascending Sort order.
        QueryBuilder qb = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
        qb.where(JoinMusicListDao.Properties.LId.eq(listId))
                .orderDesc(JoinMusicListDao.Properties.Sort);
        List<JoinMusicList> joinMusicListList = qb.list();
        List<MusicEntity> musicEntityList = new ArrayList<>();
        AbstractDao<MusicEntity, Long> musicEntityDao = BaseApp.getInstance().daoSession.getMusicEntityDao();
        for (JoinMusicList joinMusicListItem : joinMusicListList) {
            MusicEntity entity = musicEntityDao.load(joinMusicListItem.getMId());

            // Local songs are checked against the media store and pruned when gone; network songs
            // are kept as stored.
            if (entity.getIsLocalMusic()) {
                try {
                    // The four-argument query(Uri, String[], Bundle, CancellationSignal) overload
                    // used here exists from API 26, so on older versions local songs are kept
                    // unchecked.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Cursor cursor =
                                BaseApp.getInstance().getContentResolver().query(
                                        Uri.parse(entity.getUrl()),
                                        null,
                                        null,
                                        null);

                        // An entry counts as present only when the cursor has a first row; the
                        // cursor is closed before that decision is acted on.
                        boolean found = cursor != null && cursor.moveToFirst();
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (!found) {
                            // A missing media entry deletes the song row and all its links through
                            // deleteMusicById, so this read can also change the database.
                            deleteMusicById(entity.getId());
                            continue;
                        }
                    }
                } catch (Exception ignore) {
                    // Any exception from the lookup is treated like a missing entry and prunes the
                    // song as well.
                    deleteMusicById(entity.getId());
                    continue;
                }
            }

            musicEntityList.add(0, entity);
            // The recent list stops after the add that makes its size exceed 100, so it returns at
            // most 101 songs, those with the highest Sort values.
            if (Objects.equals(listId, MusicPaths.recentListId) && musicEntityList.size() > 100)
                break;
        }
        return musicEntityList;
    }

    /*
        查看本地是否已经存在此歌曲
     */
    public final boolean isDownloaded(MusicEntity inputEntity) {
        // A song that is not stored at all counts as not downloaded, and the caller's flags are
        // left as they are.
        QueryBuilder qb = BaseApp.getInstance().daoSession.getMusicEntityDao().queryBuilder();
        qb.where(MusicEntityDao.Properties.Id.eq(inputEntity.getId()));
        List<MusicEntity> musicEntityList = qb.list();
        if (musicEntityList == null || musicEntityList.size() == 0) {
            return false;
        }
        Long songId = musicEntityList.get(0).get_id();

        QueryBuilder<JoinMusicList> joinMusicListQueryBuilder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
        joinMusicListQueryBuilder.where(JoinMusicListDao.Properties.LId.eq(MusicPaths.downloadListId),
                JoinMusicListDao.Properties.MId.eq(songId));
        List<JoinMusicList> joinMusicLists = joinMusicListQueryBuilder.list();
        // With no link to the download list both flags on the caller's object are cleared, so a
        // stale copy stops showing as downloaded.
        if (joinMusicLists == null || joinMusicLists.size() == 0) {
            inputEntity.setIsDownloadSuccess(false);
            inputEntity.setIsDownload(false);
            return false;
        }
        // A link sets isDownload only; isDownloadSuccess keeps whatever value the caller's object
        // had.
        inputEntity.setIsDownload(true);
        return true;
    }

    /*
        查看是否是已经收藏
     */
    /** Whether the song is in the download list (see isDownloaded, whose flag syncing it shares). */
    public final Boolean isMusicDownloaded(MusicEntity musicEntity) {
        return Boolean.valueOf(isDownloaded(musicEntity));
    }

    /** Whether the song is in the favourites list. */
    public final Boolean isMusicSaved(MusicEntity musicEntity) {
        return Boolean.valueOf(isFavorite(musicEntity));
    }

    /**
     * Whether the song can still be played: a network song always can; a local song only while
     * its file is there, checked by path or else through the activity's content resolver.
     */
    public final Boolean isMusicValid(Activity activity, MusicEntity musicEntity) {
        if (!musicEntity.getIsLocalMusic()) {
            return Boolean.TRUE;
        }
        if (!TextUtils.isEmpty(musicEntity.getPath()) && new File(musicEntity.getPath()).exists()) {
            return Boolean.TRUE;
        }
        if (TextUtils.isEmpty(musicEntity.getUrl())) {
            return Boolean.FALSE;
        }
        // try-with-resources closes the descriptor, and a missing file or any other error while
        // opening it gives false instead of an exception.
        try (android.content.res.AssetFileDescriptor fd = activity.getContentResolver()
                .openAssetFileDescriptor(Uri.parse(musicEntity.getUrl()), "r")) {
            return Boolean.valueOf(fd != null);
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    /**
     * Two lookups: the song's row by string id to get its database key, then a join row pairing
     * that key with favoriteListId; unlike isDownloaded, nothing on the caller's object is
     * changed.
     */
    public final boolean isFavorite(MusicEntity inputEntity) {
        QueryBuilder qb = BaseApp.getInstance().daoSession.getMusicEntityDao().queryBuilder();
        qb.where(MusicEntityDao.Properties.Id.eq(inputEntity.getId()));
        List<MusicEntity> musicEntityList = qb.list();
        if (musicEntityList == null || musicEntityList.size() == 0) {
            return false;
        }
        Long songId = musicEntityList.get(0).get_id();

        QueryBuilder<JoinMusicList> joinMusicListQueryBuilder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
        joinMusicListQueryBuilder.where(JoinMusicListDao.Properties.LId.eq(MusicPaths.favoriteListId),
                JoinMusicListDao.Properties.MId.eq(songId));
        List<JoinMusicList> joinMusicLists = joinMusicListQueryBuilder.list();
        if (joinMusicLists == null || joinMusicLists.size() == 0) {
            return false;
        }
        return true;
    }

    /*
        得到下载列表
     */
    public final List<MusicEntity> getMusicByDownloadState(boolean isDownloadState) {
        // Takes every song linked to the download list and keeps one side by isDownloadSuccess:
        // true returns finished downloads, false the unfinished ones.
        QueryBuilder<JoinMusicList> joinMusicListQueryBuilder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
        joinMusicListQueryBuilder.where(JoinMusicListDao.Properties.LId.eq(MusicPaths.downloadListId));
        List<JoinMusicList> joinMusicLists = joinMusicListQueryBuilder.list();
        List<MusicEntity> musicEntityList = new ArrayList<MusicEntity>();

        MusicEntity tempEntity;

        AbstractDao<MusicEntity, Long> musicEntityDao = BaseApp.getInstance().daoSession.getMusicEntityDao();
        for (JoinMusicList item : joinMusicLists) {
            tempEntity = musicEntityDao.load(item.getMId());
            // 已经下载完成的。
            if (isDownloadState) {
                if (tempEntity.getIsDownloadSuccess()) {
                    // Insertion at index 0 reverses the order in which the join rows came back.
                    musicEntityList.add(0, tempEntity);
                }
            } else {
                // 还在下载中的。
                if (!tempEntity.getIsDownloadSuccess()) {
                    musicEntityList.add(0, tempEntity);
                }
            }
        }
        return musicEntityList;
    }

    /*
        一天是否过去，看数据表信息是否需要更新
     */
    public final void refreshPlayCounts() {
        // The stored BOARD_NEW_DAY time (0 when never set) is compared with now by day of year,
        // and an equal day returns at once.
        final Calendar currentDate = Calendar.getInstance();
        Date curDate = new Date(System.currentTimeMillis());
        currentDate.setTime(curDate);
        final Calendar boardDate = Calendar.getInstance();
        boardDate.setTimeInMillis(LoginUtils.getLong(BaseApp.getInstance(), "BOARD_NEW_DAY", 0));

        if (currentDate.get(Calendar.DAY_OF_YEAR) == boardDate.get(Calendar.DAY_OF_YEAR)) {
            return;
        }

        // The new day is stored before the recount, so any later call on the same day returns
        // early.
        LoginUtils.putValue(BaseApp.getInstance(), "BOARD_NEW_DAY", System.currentTimeMillis());
        int tempWeekCount;
        int tempMonthCount;

        final AbstractDao<MusicEntity, Long> musicEntityDao = BaseApp.getInstance().daoSession.getMusicEntityDao();
        QueryBuilder qb = musicEntityDao.queryBuilder();
        // Only songs that have been played at least once (LastPlayTime above 0) are recounted or
        // pruned.
        qb.where(MusicEntityDao.Properties.LastPlayTime.gt(0));
        List<MusicEntity> musicEntityList = qb.list();

        // 最后播放时间是一个月以前的，且不在任何列表中、月播放量小于20的歌会从数据库删除
        for (MusicEntity musicEntityItem : musicEntityList) {
            // The 31-day span is 2,678,400,000 ms, beyond the int range, so the 1000L keeps the
            // product in long arithmetic.
            if (musicEntityItem.getLastPlayTime() < (System.currentTimeMillis() - 1000L * 24 * 60 * 60 * 31)) {
                // Songs not played for 31 days are deleted only if they belong to no list and have
                // a monthly count under 20. Otherwise their per-day history is cleared, and with it
                // the week and month counts, so they leave the boards.
                if (musicEntityItem.getSongListEntities().size() == 0 &&
                        musicEntityItem.getMonthPlayCount() < 20) {
                    musicEntityDao.deleteByKey(musicEntityItem.get_id());
                } else {
                    musicEntityItem.setDaysPlayCount(null);
                    musicEntityItem.setWeekPlayCount(0);
                    musicEntityItem.setMonthPlayCount(0);
                    musicEntityDao.save(musicEntityItem);
                }
            } else {
                // Recently played songs get both counts rebuilt from zero out of their per-day
                // map, and entries older than 30 days are dropped from the map along the way.
                tempWeekCount = 0;
                tempMonthCount = 0;
                musicEntityItem.setWeekPlayCount(0);
                musicEntityItem.setMonthPlayCount(0);
                LinkedHashMap<String, Integer> playCounts = musicEntityItem.getDaysPlayCount();
                if (playCounts != null) {
                    Set<Map.Entry<String, Integer>> entries = playCounts.entrySet();
                    for (Iterator<Map.Entry<String, Integer>> iterator = entries.iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, Integer> entry = iterator.next();
                        // 键格式为 "年_一年中的第几天"
                        final String[] strings = entry.getKey().split("_");
                        Calendar nowDate = Calendar.getInstance();
                        int year = nowDate.get(Calendar.YEAR);
                        int nowDayFoYear = nowDate.get(Calendar.DAY_OF_YEAR);
                        boolean inRecentWeek = true;
                        // Within the current year the age is the plain day difference; for a key
                        // from another year 365 is added, so on day 3 a key of last year's day 360
                        // is 3 - 360 + 365 = 8 days old, outside the week.
                        if (year == Integer.parseInt(strings[0])) {
                            if (nowDayFoYear - Integer.parseInt(strings[1]) >= 7) {
                                inRecentWeek = false;
                            }
                        } else {
                            if (nowDayFoYear - Integer.parseInt(strings[1]) + 365 >= 7) {
                                inRecentWeek = false;
                            }
                        }
                        // An entry under 7 days old adds to both counts, since the month total
                        // includes the week; on day 40, a key of day 35 (age 5) adds to both.
                        if (inRecentWeek) {
                            tempWeekCount = tempWeekCount + entry.getValue();
                            tempMonthCount = tempMonthCount + entry.getValue();
                        } else {
                            final String[] monthCount = entry.getKey().split("_");
                            Calendar nowDate2 = Calendar.getInstance();
                            int year2 = nowDate2.get(Calendar.YEAR);
                            int nowDayFoYear2 = nowDate2.get(Calendar.DAY_OF_YEAR);
                            boolean inRecentMonth = true;
                            // Same age rule with a 30-day limit: on day 40 a key of day 20 (age
                            // 20) adds to the month only, while day 5 (age 35) is removed through
                            // the iterator, which avoids a ConcurrentModificationException.
                            if (year2 == Integer.parseInt(monthCount[0])) {
                                if (nowDayFoYear2 - Integer.parseInt(monthCount[1]) >= 30) {
                                    inRecentMonth = false;
                                }
                            } else {
                                if (nowDayFoYear2 - Integer.parseInt(monthCount[1]) + 365 >= 30) {
                                    inRecentMonth = false;
                                }
                            }

                            if (inRecentMonth) {
                                tempMonthCount = tempMonthCount + entry.getValue();
                            } else {
                                iterator.remove();
                            }
                        }
                    }

                    // The rebuilt counts and the trimmed map are written back in one save per
                    // song.
                    musicEntityItem.setWeekPlayCount(tempWeekCount);
                    musicEntityItem.setMonthPlayCount(tempMonthCount);
                    musicEntityItem.setDaysPlayCount(playCounts);
                    musicEntityDao.save(musicEntityItem);
                }
            }
        }
    }

    // ---- Backend calls (form field "cipher"; see Encryptor) ----

    private static JsonObject request(String userId) {
        // Every cipher payload starts here with the app's version code; userid is added only for a
        // non-null id, so calls made without a user, such as loginUser, leave it out.
        JsonObject obj = new JsonObject();
        obj.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        if (userId != null) {
            obj.addProperty("userid", userId);
        }
        return obj;
    }

    /** Login with e-mail and password from the login screen. */
    public Observable<BaseResponse<UserEntity>> loginUser(int clientType, String email, String password) {
        // The client type comes from the caller here, while login below takes it from VersionUtils
        // and also sends the device id.
        JsonObject obj = request(null);
        obj.addProperty("type", Integer.valueOf(clientType));
        obj.addProperty("email", email);
        obj.addProperty("password", password);
        return api.loginUser(Encryptor.encrypt(obj.toString()));
    }

    /** The silent re-login at start, with the stored e-mail and password of this device. */
    public Observable<BaseResponse<UserEntity>> login(String deviceId, String email, String password) {
        // Uses the same loginUser endpoint as loginUser; only the source of the type and the
        // deviceid field differ.
        JsonObject obj = request(null);
        obj.addProperty("type", Integer.valueOf(VersionUtils.getClientType()));
        obj.addProperty("deviceid", deviceId);
        obj.addProperty("email", email);
        obj.addProperty("password", password);
        return api.loginUser(Encryptor.encrypt(obj.toString()));
    }

    /** Likes (liked 1) or unlikes (0) a post of the social feed. */
    public Observable<BaseResponse<String>> likeDynamic(String userId, String id, int liked) {
        JsonObject obj = request(userId);
        obj.addProperty("id", id);
        obj.addProperty("like", Integer.valueOf(liked));
        return api.likeDynamic(Encryptor.encrypt(obj.toString()));
    }

    /**
     * The same request as likeDynamic under another name, so friend and feed likes reach one
     * endpoint.
     */
    public Observable<BaseResponse<String>> likeFriend(String userId, String id, int liked) {
        return likeDynamic(userId, id, liked);
    }

    /**
     * Another name for likeDynamic; the three methods send identical payloads.
     */
    public Observable<BaseResponse<String>> setLike(String userId, String id, int liked) {
        return likeDynamic(userId, id, liked);
    }

    /** The counters and lists of the user's own page. */
    public Observable<BaseResponse<MineData>> fetchMineData(String userId) {
        // Unlike the payloads built in this class, this one comes from the shared RequestBuilder's
        // buildAllResourcesRequest.
        return api.getOwnInfo(params.buildAllResourcesRequest(userId));
    }

    /** One page of comments on a target; sort 1 = hot, 2 = latest. */
    public Observable<BaseResponse<List<CommentEntity>>> fetchComments(String userId, int type, String targetId, int sort, int page) {
        JsonObject obj = request(userId);
        obj.addProperty("type", Integer.valueOf(type));
        obj.addProperty("mediaid", targetId);
        obj.addProperty("sort", Integer.valueOf(sort));
        obj.addProperty("page", Integer.valueOf(page));
        // The page size is fixed at 30, so callers only advance page.
        obj.addProperty("pageSize", Integer.valueOf(30));
        return api.getCommentList(Encryptor.encrypt(obj.toString()));
    }

    /** Tells the backend that the user's song lists with these ids (comma-joined) were deleted. */
    public Observable<BaseResponse<String>> getSheetDetail(String userId, String ids) {
        // Built by the same buildSheetIdRequest as the collect calls below, here with a
        // comma-joined id list instead of one id.
        return api.deleteCreateList(params.buildSheetIdRequest(userId, ids));
    }

    /** Collects an online song list for the user. */
    public Observable<BaseResponse<SongListEntity>> addCollectSheet(String userId, String id) {
        return api.addCollectList(params.buildSheetIdRequest(userId, id));
    }

    /** Takes a collected online song list out of the user's account. */
    public Observable<BaseResponse<String>> removeCollectSheet(String userId, String id) {
        return api.deleteCollectList(params.buildSheetIdRequest(userId, id));
    }

    // ---- Local database ----

    public final List<MusicEntity> getListMusics(Long listId) {
        // Delegates to getMusicInList, including its pruning of local songs whose media entry is
        // gone.
        return getMusicInList(listId);
    }

    /**
     * Also delegates to getMusicInList; only listId decides which list is read.
     */
    public final List<MusicEntity> getSongListMusic(Long listId) {
        return getMusicInList(listId);
    }

    /**
     * Same delegation as getListMusics, with the same pruning side effect.
     */
    public final List<MusicEntity> getLocalMusic(Long listId) {
        return getMusicInList(listId);
    }

    /** Every song stored on the device's database. */
    public final List<MusicEntity> getAllMusics() {
        return BaseApp.getInstance().daoSession.getMusicEntityDao().loadAll();
    }

    /** The songs found on the device (local files), by their stored order. */
    public final List<MusicEntity> getMusicList() {
        return BaseApp.getInstance().daoSession.getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.IsLocalMusic.eq(Boolean.TRUE))
                .orderAsc(MusicEntityDao.Properties.Sort)
                .list();
    }

    /**
     * Same favourites check as isMusicSaved, boxed from isFavorite.
     */
    public final Boolean isLiked(MusicEntity musicEntity) {
        return Boolean.valueOf(isFavorite(musicEntity));
    }

    /** All song lists, local and collected, by their stored order. */
    public final List<SongListEntity> getAllSongLists() {
        return BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder()
                .orderAsc(SongListEntityDao.Properties.Sort)
                .list();
    }

    /**
     * Collects an online song list, or removes it (and its song links) when it is already
     * collected. Returns true when the list is collected afterwards. Posts MusicStateEvent, on
     * which the Mine tab reloads its lists.
     */
    public final Boolean toggleSongListCollect(SongListEntity songListEntity) {
        SongListEntityDao dao = BaseApp.getInstance().daoSession.getSongListEntityDao();
        List<SongListEntity> found = dao.queryBuilder()
                .where(SongListEntityDao.Properties.Id.eq(songListEntity.getId()),
                        SongListEntityDao.Properties.Type.eq("INTERNET"))
                .list();
        // A stored INTERNET list with this id means it is collected: its join rows go first, keyed
        // by each found list's database _id, then the lists themselves in one transaction.
        if (!found.isEmpty()) {
            JoinMusicListDao joinDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
            for (SongListEntity entity : found) {
                List<JoinMusicList> joins = joinDao.queryBuilder()
                        .where(JoinMusicListDao.Properties.LId.eq(entity.get_id())).list();
                joinDao.deleteInTx(joins);
            }
            dao.deleteInTx(found);
        } else {
            songListEntity.setType("INTERNET");
            // A new collection is placed last: its Sort is the current number of INTERNET lists
            // plus one, 4 when three are collected; that count also runs the resFrom rewrite of
            // getInternetSongLists.
            songListEntity.setSort(getInternetSongLists().size() + 1);
            dao.insertOrReplace(songListEntity);
        }
        EventBus.getDefault().post(new MusicStateEvent(true));
        // found still holds the lists seen before the change, so an empty result means the list
        // was just added and true is returned.
        return found.isEmpty();
    }

    /** Whether the online song list is collected: stored as an INTERNET list with its id. */
    public final Boolean isSongListCollected(SongListEntity songListEntity) {
        return BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder()
                .where(SongListEntityDao.Properties.Id.eq(songListEntity.getId()),
                        SongListEntityDao.Properties.Type.eq("INTERNET"))
                .count() > 0;
    }

    /** Stores the given order (1..n) of the song lists. */
    public final void saveSongListOrder(List<SongListEntity> lists, boolean save) {
        // Positions become Sort values starting at 1, so [A, B, C] gets 1, 2, 3; with save false
        // only the objects in memory change.
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).setSort(i + 1);
        }
        if (save) {
            BaseApp.getInstance().daoSession.getSongListEntityDao().saveInTx(lists);
        }
    }
}
