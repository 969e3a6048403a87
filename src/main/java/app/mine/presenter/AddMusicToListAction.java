/*
 * Runs as an RxJava source that adds one song to one song list in the local greenDAO database,
 * then emits true once and completes. It finds the song by its Id or stores it, then looks for a
 * join row that links the list and the song. Only when no such row exists does it renumber the
 * list's rows, insert the link, set the list cover from this song and add one to the list length.
 * The list row is saved and a MusicStateEvent is posted either way, and a network song that is not
 * an MV is also sent to serviceManager.setMusicFavorite.
 */
package app.mine.presenter;

import android.annotation.SuppressLint;

import com.selratec.song.app.App;
import com.core.gamecore.AdSdk;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.EventBusWrapper;
import event.MusicStateEvent;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

/**
 * 用来处理添加单个音乐到音乐列表中
 */
public final class AddMusicToListAction implements io.reactivex.rxjava3.core.ObservableOnSubscribe {
    /**
     * The presenter, the song list (a SongListEntity) and the song (a MusicEntity).
     */
    public final Object presenter;

    public final Object songList;

    public final Object music;

    /**
     * Keeps the three objects untyped; they are only cast inside subscribe, so a wrong type shows
     * up at subscription time, not here.
     */
    public AddMusicToListAction(Object presenter, Object songList, Object music) {
        this.presenter = presenter;
        this.songList = songList;
        this.music = music;
    }


    @SuppressLint("CheckResult")
    @SuppressWarnings("ConstantConditions")
    @Override
    public final void subscribe(io.reactivex.rxjava3.core.ObservableEmitter emitter) {
        // A failed cast throws inside subscribe, which ObservableCreate catches and passes to the
        // subscriber's onError.
        SongListEntity songList = (SongListEntity) this.songList;
        MusicEntity music = (MusicEntity) this.music;

        // 先把这首音乐存入数据库
        org.greenrobot.greendao.AbstractDao musicDao = BaseApp.getInstance().daoSession.getMusicEntityDao();
        Long musicId;
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = musicDao.queryBuilder();
        // Matches on the song's Id property, not on its local _id key; the empty array is the
        // varargs tail of where().
        queryBuilder.where(MusicEntityDao.Properties.Id.eq(music.getId()), new org.greenrobot.greendao.query.WhereCondition[0]);
        List<MusicEntity> tempMusics = queryBuilder.list();
        if (tempMusics == null || tempMusics.size() == 0) {// 如果本地数据库里没有这首音乐，那么添加它
            // insertOrReplace returns the row key, and that local key, not Id, is what the join
            // table stores as MId.
            musicId = musicDao.insertOrReplace(music);
        } else {
            // When several rows share the Id, only the first one's local key is used.
            musicId = tempMusics.get(0).get_id();
        }
        
        // 本地数据库添加列表音乐
        org.greenrobot.greendao.AbstractDao joinMusicListDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
        org.greenrobot.greendao.query.QueryBuilder joinMusicListQueryBuilder = joinMusicListDao.queryBuilder();
        // Looks up this exact list and song pair; a hit means the song is already in the list.
        joinMusicListQueryBuilder.where(
                JoinMusicListDao.Properties.LId.eq(songList.get_id()),
                new org.greenrobot.greendao.query.WhereCondition[]{JoinMusicListDao.Properties.MId.eq(musicId)}
        );
        List<JoinMusicList> joins = joinMusicListQueryBuilder.list();
        // When the pair already exists the whole block is skipped, so cover and length stay as
        // they were, but the list is still saved and the event is still posted below.
        if (joins == null || joins.size() == 0) {// 数据库之前没有添加这首歌，则添加起来
        
            // 判断是否需要给关系表重排序
            org.greenrobot.greendao.query.QueryBuilder joinSortQueryBuilder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
            joinSortQueryBuilder.where(
                    JoinMusicListDao.Properties.LId.eq(songList.get_id()),
                    new org.greenrobot.greendao.query.WhereCondition[0]
            );
            joinSortQueryBuilder.orderAsc(JoinMusicListDao.Properties.Sort);
            List<JoinMusicList> joinMusicLists = joinSortQueryBuilder.list();
            // Renumbers the list's rows by their current sort order, for example sorts 3, 7 and 9
            // become 1, 2 and 3, and saveInTx writes them in one transaction.
            if (joinMusicLists != null && joinMusicLists.size() > 0) {// 给原有的顺序重新编号
                for (int i = 0; i < joinMusicLists.size(); i++) {
                    JoinMusicList joinMusicList = joinMusicLists.get(i);
                    joinMusicList.setSort(i + 1);
                }
                BaseApp.getInstance().daoSession.getJoinMusicListDao().saveInTx(joinMusicLists);
            }

            JoinMusicList newJoin = new JoinMusicList();
            newJoin.setLId(songList.get_id());
            newJoin.setMId(musicId);
            joinMusicListDao.insert(newJoin);
        
            // 更新歌单信息（歌曲数+1）
            songList.setAudioCover(null);
            // 设置封面
            if (music.getIsLocalMusic()) {// 本地歌曲，则需要设置song_list.pic_uri来保存本地封面
                songList.setPic_uri(music.getUrl());
                songList.setPic("");

            } else {// 设置网络地址到song_list.pic
                songList.setPic(music.getPic());
                songList.setPic_uri("");

            }
            // Length grows by one only on this path, so adding a song twice does not change the
            // count.
            songList.setLen(songList.getLen() + 1);
        }
        // Drops the cached song list held by the entity so that the next read reloads it with the
        // new link.
        songList.resetMusicEntities();
        BaseApp.getInstance().daoSession.getSongListEntityDao().save(songList);

        EventBusWrapper.getDefault().post(new MusicStateEvent(true));
        // Only network songs whose is_mv is 0 are synced, and the list's Id is passed, which
        // differs from the local _id used above.
        if (!music.getIsLocalMusic() && music.getIs_mv() == 0) {
            // 网络音乐则上传到网络服务器
            ((App) BaseApp.getInstance()).serviceManager.setMusicFavorite(true, songList.getId(), music);
        }

        io.reactivex.rxjava3.core.ObservableEmitter createEmitter = emitter;
        // The value is always true, whether or not the song was newly linked.
        createEmitter.onNext(true);
        createEmitter.onComplete();
    }
}
