/*
 * Saves a new song order for a song list and sends it to the server. When subscribed, it sets each
 * song's join-row sort to that song's position in the given list. It then sets the list cover from
 * the first song, posts an update event and, for a logged-in user, sends the ids of online non-MV
 * songs. All database work runs inside subscribe, so the scheduler the caller subscribes on picks
 * the thread. It emits a single false and completes without waiting for the network call.
 */
package app.mine.presenter;

import android.text.TextUtils;

import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import org.greenrobot.eventbus.EventBus;
import com.selratec.song.app.App;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;
import org.greenrobot.greendao.AbstractDao;
import app.network.MusicRepository;
import event.SongListUpdateEvent;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;
import java.util.Objects;

public final class SongListOrderTask implements ObservableOnSubscribe {
    public final Object owner;
    public final Object songList;
    public final Object musicList;

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // These casts throw ClassCastException if the constructor was given objects of other
        // types.
        SongListOrderPresenter songListOrderPresenter = (SongListOrderPresenter) this.owner;
        SongListEntity songListEntity = (SongListEntity) this.songList;
        List<MusicEntity> musicList = (List<MusicEntity>) this.musicList;
        Objects.requireNonNull(songListOrderPresenter.model);
        AbstractDao joinMusicListDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
        AbstractDao songListEntityDao = BaseApp.getInstance().daoSession.getSongListEntityDao();
        int size = musicList.size();
        // Position i becomes the stored sort value, so the third song gets sort 2. Songs with no
        // join row for this list are skipped.
        for (int i = 0; i < size; i++) {
            QueryBuilder joinQuery = joinMusicListDao.queryBuilder();
            joinQuery.where(JoinMusicListDao.Properties.MId.eq(musicList.get(i).get_id()),
                    new WhereCondition[]{JoinMusicListDao.Properties.LId.eq(songListEntity.get_id())});
            List joinMusicLists = joinQuery.list();
            if (joinMusicLists != null && joinMusicLists.size() > 0) {
                ((JoinMusicList) joinMusicLists.get(0)).setSort(i);
                joinMusicListDao.insertOrReplace((JoinMusicList) joinMusicLists.get(0));
            }
        }
        QueryBuilder songListQuery = songListEntityDao.queryBuilder();
        songListQuery.where(SongListEntityDao.Properties._id.eq(songListEntity.get_id()), new WhereCondition[0]);
        final List songListEntitys = songListQuery.list();
        if (songListEntitys != null && songListEntitys.size() > 0) {
            // The first song in the new order supplies the cover. A local song fills pic_uri from
            // its url and clears pic. An online song fills pic and clears pic_uri, so just one of
            // the two is left set.
            if (musicList.get(0).getIsLocalMusic()) {
                ((SongListEntity) songListEntitys.get(0)).setPic_uri(musicList.get(0).getUrl());
                ((SongListEntity) songListEntitys.get(0)).setPic("");
            } else {
                ((SongListEntity) songListEntitys.get(0)).setPic(musicList.get(0).getPic());
                ((SongListEntity) songListEntitys.get(0)).setPic_uri("");
            }
            BaseApp.getInstance().daoSession.getSongListEntityDao().save((SongListEntity) songListEntitys.get(0));
        }
        // Posted after the database writes, so listeners read the new order and cover. It is
        // posted even when no row changed.
        EventBus.getDefault().post(new SongListUpdateEvent(true));
        MusicListManager songListSync = ((App) BaseApp.getInstance()).serviceManager;
        String songListId = songListEntity.getId();
        Objects.requireNonNull(songListSync);
        //把长连接的歌曲id 放到string中，以逗号分隔
        StringBuffer mId = new StringBuffer();
        for (MusicEntity item : musicList) {
            // Local songs and MVs (is_mv not 0) are left out. For example, online songs with ids 5
            // and 9 give "5,9," with a trailing comma.
            if (item.getIsLocalMusic() || item.getIs_mv() != 0) {
                continue;
            }
            mId.append(item.getId());
            mId.append(",");
        }
        // No request is sent when every song was skipped or no user is logged in.
        if (!TextUtils.isEmpty(mId) && ((App) BaseApp.getInstance()).getUserEntity() != null) {
            MusicRepository musicRepository2 = (MusicRepository) ((App) BaseApp.getInstance()).repository;
            String userId = ((App) BaseApp.getInstance()).getUserEntity().getId();
            Objects.requireNonNull(musicRepository2);
            // An empty song list id selects moveLikeList and any other id selects moveCreateSheet.
            // Both get the same request built from user, list and song ids.
            Observable api = TextUtils.isEmpty(songListId)
                    ? musicRepository2.api.moveLikeList(musicRepository2.requestFactory.buildSongToSheetRequest(userId, songListId, mId.toString()))
                    : musicRepository2.api.moveCreateSheet(musicRepository2.requestFactory.buildSongToSheetRequest(userId, songListId, mId.toString()));
            LoadingHelper.init();
            // The response is observed on the main thread with errors passed to ErrorConsumer.
            // Nothing below waits for it.
            api.compose(MainThreadScheduler.INSTANCE)
                    .compose(ErrorConsumer.INSTANCE)
                    .subscribe(new EmptyStringObserver());
        }
        // Emits false whether or not the server request was started.
        emitter.onNext(Boolean.FALSE);
        emitter.onComplete();
    }


    /**
     * Arguments are stored untyped and cast in subscribe, so they must be the presenter, the song
     * list and the ordered music list, in that order.
     */
    public SongListOrderTask(Object obj, Object obj2, Object obj3) {
        this.owner = obj;
        this.songList = obj2;
        this.musicList = obj3;
    }

}
