/*
 * Batch form of the single-song add: an RxJava source that links a list of songs to one song list
 * in the local greenDAO database, then emits true once and completes. Each song is found by Id or
 * stored, and only songs not yet linked to the list cause a renumbering of the list's rows, a new
 * join row, a cover change and one more on a local length count. The list is saved once after the
 * loop and a MusicStateEvent is posted. Afterwards the Ids of network songs that are not MVs are
 * joined into one comma-separated string and sent in a single request whose result is not awaited.
 */
package app.mine.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.selratec.song.app.App;
import com.core.gamecore.AdSdk;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;

import java.util.Iterator;
import java.util.List;

import app.network.MusicRepository;
import app.util.EventBusWrapper;
import event.MusicStateEvent;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

/**
 * 用来添加一些音乐到音乐列表中；
 * 同一个类也用作广告加载结果的回调，三个字段按用途存放不同的对象
 */
public final class AddMusicsToListAction implements io.reactivex.rxjava3.core.ObservableOnSubscribe {
    /**
     * The presenter, the song list (a SongListEntity) and the songs (a list of MusicEntity).
     */
    public final Object presenter;

    public final Object songList;

    public final Object musics;

    /**
     * Objects are stored untyped and cast in subscribe, so songList must be a SongListEntity and
     * musics a List of MusicEntity.
     */
    public AddMusicsToListAction(Object presenter, Object songList, Object musics) {
        this.presenter = presenter;
        this.songList = songList;
        this.musics = musics;
    }


    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @SuppressLint("CheckResult")
    @Override
    public final void subscribe(io.reactivex.rxjava3.core.ObservableEmitter emitter) {
        SongListEntity songList = (SongListEntity) this.songList;
        // Unchecked cast: a list holding anything other than MusicEntity fails only when an
        // element is read below.
        List<MusicEntity> musics = (List<MusicEntity>) this.musics;

        org.greenrobot.greendao.AbstractDao musicDao = BaseApp.getInstance().daoSession.getMusicEntityDao();
        org.greenrobot.greendao.AbstractDao joinMusicListDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
        // Works on a copy of the stored length and adds one per newly linked song, for example a
        // length of 5 and three songs, one already linked, ends at 7.
        int len = songList.getLen();
        // Walks from the last song to the first, so if the first song in the list is new its cover
        // is the one set last and kept.
        for (int i = musics.size() - 1; i >= 0; i--) {
            MusicEntity music = musics.get(i);
            // 先把这首音乐存入数据库
            Long musicId;
            org.greenrobot.greendao.query.QueryBuilder queryBuilder = musicDao.queryBuilder();
            queryBuilder.where(MusicEntityDao.Properties.Id.eq(music.getId()), new org.greenrobot.greendao.query.WhereCondition[0]);
            List<MusicEntity> tempMusics = queryBuilder.list();
            // A null or empty result means the song is not stored yet, so it is inserted and its
            // new local key is used.
            if (tempMusics == null || tempMusics.size() == 0) {
                musicId = musicDao.insertOrReplace(music);
            } else {
                musicId = tempMusics.get(0).get_id();
            }
            // 本地数据库添加列表音乐
            org.greenrobot.greendao.query.QueryBuilder joinMusicListQueryBuilder = joinMusicListDao.queryBuilder();
            joinMusicListQueryBuilder.where(
                    JoinMusicListDao.Properties.LId.eq(songList.get_id()),
                    new org.greenrobot.greendao.query.WhereCondition[]{JoinMusicListDao.Properties.MId.eq(musicId)}
            );
            List<JoinMusicList> joins = joinMusicListQueryBuilder.list();
            // Songs already linked to this list are skipped entirely and add nothing to len.
            if (joins == null || joins.size() == 0) {// 数据库之前没有添加这首歌，则添加起来
                // 判断是否需要给关系表重排序
                org.greenrobot.greendao.query.QueryBuilder joinSortQueryBuilder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
                joinSortQueryBuilder.where(
                        JoinMusicListDao.Properties.LId.eq(songList.get_id()),
                        new org.greenrobot.greendao.query.WhereCondition[0]
                );
                joinSortQueryBuilder.orderAsc(JoinMusicListDao.Properties.Sort);
                List<JoinMusicList> joinMusicLists = joinSortQueryBuilder.list();
                // Runs once per newly linked song, so rows inserted earlier in this same call are
                // renumbered again with the rest, for example 1, 2 and 3 in their current order.
                if (joinMusicLists != null && joinMusicLists.size() > 0) {// 给原有的顺序重新编号
                    for (int j = 0; j < joinMusicLists.size(); j++) {
                        JoinMusicList joinMusicList = joinMusicLists.get(j);
                        joinMusicList.setSort(j + 1);
                    }
                    BaseApp.getInstance().daoSession.getJoinMusicListDao().saveInTx(joinMusicLists);
                }

                JoinMusicList newJoin = new JoinMusicList();
                newJoin.setLId(songList.get_id());
                newJoin.setMId(musicId);
                joinMusicListDao.insert(newJoin);
                // 设置封面
                if (music.getIsLocalMusic()) {// 本地歌曲，则需要设置song_list.pic_uri来保存本地封面
                    songList.setPic_uri(music.getUrl());
                    songList.setPic("");
                } else {// 设置网络地址到song_list.pic
                    songList.setPic(music.getPic());
                    songList.setPic_uri("");
                }
                len++;
            }
        }
        // 更新歌单的数量
        songList.setLen(len);
        songList.resetMusicEntities();
        BaseApp.getInstance().daoSession.getSongListEntityDao().save(songList);

        EventBusWrapper.getDefault().post(new MusicStateEvent(true));

        // 网络音乐则上传到网络服务器
        String listId = songList.getId();
        // Builds Ids with a trailing comma, for example Ids a and b give "a,b,"; this buffer is
        // only used to decide whether any network song exists.
        StringBuffer buffer = new StringBuffer();
        for (MusicEntity music : musics) {
            if (!music.getIsLocalMusic() && music.getIs_mv() == 0) {
                buffer.append(music.getId());
                buffer.append(",");
            }
        }
        // Empty when every song is local or an MV, in which case no request is made.
        if (!TextUtils.isEmpty(buffer)) {
            MusicRepository repository = (MusicRepository) ((App) BaseApp.getInstance()).repository;
            String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
            // Built by the same rule as buffer, so it holds the same Id string that is actually
            // sent.
            StringBuffer uploadIds = new StringBuffer();
            for (MusicEntity music : musics) {
                if (!music.getIsLocalMusic() && music.getIs_mv() == 0) {
                    uploadIds.append(music.getId());
                    uploadIds.append(",");
                }
            }
            // 歌单还没有网络id则新建，否则更新
            io.reactivex.rxjava3.core.Observable uploadCall = TextUtils.isEmpty(listId)
                    ? repository.api.addLikeList(repository.requestFactory.buildSongToSheetRequest(userId, listId, uploadIds.toString()))
                    : repository.api.addSongsToCreateSheet(repository.requestFactory.buildSongToSheetRequest(userId, listId, uploadIds.toString()));
            app.playback.LoadingHelper.init();
            // The upload is subscribed here and not awaited: true is emitted below whether the
            // request later succeeds or fails.
            uploadCall.compose(app.playback.MainThreadScheduler.INSTANCE).compose(app.playback.ErrorConsumer.INSTANCE).subscribe(new EmptyMusicObserver());
        }

        io.reactivex.rxjava3.core.ObservableEmitter createEmitter = emitter;
        createEmitter.onNext(true);
        createEmitter.onComplete();
    }
}
