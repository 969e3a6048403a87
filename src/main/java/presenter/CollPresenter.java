package presenter;

import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;

import java.util.ArrayList;
import java.util.List;

import api.ApiRepository;
import app.base.BasePresenter;
import app.mine.presenter.SearchLyricPresenter;
import app.network.MusicRepository;
import contract.MusicView;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import rx.RxHelper;
import rx.ThreadTransformer;
import songlist.SongListIds;
import app.playback.Disposable;

/**
 * Presenter of the collected-songs screen: reads the collected songs, the favorite list or a song
 * list named by the caller from the local database, and removes a song from one of those lists.
 */
public final class CollPresenter extends BasePresenter<MusicView, MusicRepository> {

    public CollPresenter(MusicRepository repository, ApiRepository apiRepository) {
        super(repository, apiRepository);
    }

    /** The user's collected songs. */
    public final void loadCollectList() {
        loadList(SongListIds.MY_COLLECT);
    }

    /** The favorite (video) list. */
    public final void loadFavoriteList() {
        loadList(SongListIds.MY_FAVORITE);
    }

    /** The songs of the user's song list whose name is listName (empty if there is none). */
    public final void loadSongList(String listName) {
        ObservableCreate<List<MusicEntity>> call = new ObservableCreate<>(emitter -> {
            SongListEntity songList = findSongList(listName);
            // A name with no list shows an empty list instead of an error.
            emitter.onNext(songList == null ? new ArrayList<>() : repository.getMusicInList(songList.get_id()));
            emitter.onComplete();
        });
        show(call);
    }

    /** Removes music from the song list named listName, then shows that list again. */
    public final void removeMusic(int position, MusicEntity music, String listName) {
        ObservableCreate<List<MusicEntity>> call = new ObservableCreate<>(emitter -> {
            SongListEntity songList = findSongList(listName);
            if (songList == null) {
                emitter.onNext(new ArrayList<>());
            } else {
                // The row goes before the list is read, so the emitted list no longer holds the
                // song.
                removeFromList(songList.get_id(), music);
                emitter.onNext(repository.getMusicInList(songList.get_id()));
            }
            emitter.onComplete();
        });
        show(call);
    }

    /** Removes music from the collected songs, then shows them again. */
    public final void removeMine(int position, MusicEntity music) {
        removeAndReload(SongListIds.MY_COLLECT, music);
    }

    /** Removes music from the favorite list, then shows it again. */
    public final void removeFavorite(int position, MusicEntity music) {
        removeAndReload(SongListIds.MY_FAVORITE, music);
    }

    /**
     * A song taken out of the collected songs goes through SearchLyricPresenter.toggleFavorite
     * (with likeListDel to the account and the change event); other lists lose only the row.
     */
    private void removeAndReload(Long listId, MusicEntity music) {
        ObservableCreate<List<MusicEntity>> call = new ObservableCreate<>(emitter -> {
            // Only a song still marked as favorite is toggled, since toggling any other would add
            // it back.
            if (SongListIds.MY_COLLECT.equals(listId) && repository.isFavorite(music)) {
                SearchLyricPresenter.toggleFavorite(music);
            } else {
                removeFromList(listId, music);
            }
            // The list is read again after the change, so the screen shows the stored state.
            emitter.onNext(repository.getMusicInList(listId));
            emitter.onComplete();
        });
        show(call);
    }

    private void loadList(Long listId) {
        ObservableCreate<List<MusicEntity>> call = new ObservableCreate<>(emitter -> {
            emitter.onNext(repository.getMusicInList(listId));
            emitter.onComplete();
        });
        show(call);
    }

    private void show(ObservableCreate<List<MusicEntity>> call) {
        RxHelper.init();
        call.compose(ThreadTransformer.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<List<MusicEntity>>(view, false) {
            @Override
            public void onNext(List<MusicEntity> list) {
                // The view may be gone when the result arrives; the list is then dropped.
                if (CollPresenter.this.view != null) {
                    CollPresenter.this.view.showMusicList(list);
                }
            }
        });
    }

    private static SongListEntity findSongList(String listName) {
        List<SongListEntity> lists = BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder()
                .where(SongListEntityDao.Properties.Name.eq(listName)).list();
        // The query does not require unique names; the first match is used.
        return lists == null || lists.isEmpty() ? null : lists.get(0);
    }

    /** Deletes the song's membership row of the list (the song itself stays in the database). */
    private static void removeFromList(Long listId, MusicEntity music) {
        Long songId = music.get_id();
        // An unsaved song has no key and so has no rows to delete.
        if (songId == null) {
            return;
        }
        JoinMusicListDao dao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
        List<JoinMusicList> rows = dao.queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(listId), JoinMusicListDao.Properties.MId.eq(songId)).list();
        // Removes every match, duplicate rows included, in one transaction.
        dao.deleteInTx(rows);
    }
}
