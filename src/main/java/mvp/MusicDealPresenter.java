package mvp;

import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;

import api.ApiRepository;
import app.base.BasePresenter;
import app.mine.presenter.SearchLyricPresenter;
import app.network.MusicRepository;
import contract.MusicDealView;

/**
 * Presenter of the song / song-list action sheet: reads and toggles the collected state of a
 * song (the local collected list), tells whether it is downloaded, deletes a downloaded song and
 * deletes or removes a song list. The database work is called from the sources of this package
 * off the main thread.
 */
public final class MusicDealPresenter extends BasePresenter<MusicDealView, MusicRepository> {

    /** The action sheet (same as view). */
    public MusicDealView mView;

    public MusicDealPresenter(MusicRepository repository, ApiRepository apiRepository) {
        super(repository, apiRepository);
    }

    @Override
    public void attachView(MusicDealView view) {
        super.attachView(view);
        // Kept in mView so this package's observers reach the sheet and find null after detach.
        this.mView = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cleared so results that arrive later find no view and are dropped.
        this.mView = null;
    }

    public final boolean isCollected(MusicEntity music) {
        return repository.isFavorite(music);
    }

    public final boolean isDownloaded(MusicEntity music) {
        return repository.isDownloaded(music);
    }

    /**
     * Adds the song to the collected list or takes it out of it; returns the new state. The
     * toggle is SearchLyricPresenter.toggleFavorite (device, account sync, change event).
     */
    public final boolean toggleCollect(MusicEntity music) {
        return SearchLyricPresenter.toggleFavorite(music);
    }

    /**
     * Deletes a song list of the user with its song rows (the songs stay in the database), and
     * on the account (createListDel).
     */
    public final boolean deleteSongList(SongListEntity songList) {
        // The account is told only after the local rows are gone; a null list or key returns false
        // and sends nothing.
        if (!deleteRows(songList)) {
            return false;
        }
        ((App) BaseApp.getInstance()).serviceManager.deleteSongListToServer(songList.getId());
        return true;
    }

    /** Removes a collected (online) song list from the user's lists, and on the account (collectListDel). */
    public final boolean removeCollectedList(SongListEntity songList) {
        if (!deleteRows(songList)) {
            return false;
        }
        ((App) BaseApp.getInstance()).serviceManager.collectSongListToServer(false, songList.getId());
        return true;
    }

    private boolean deleteRows(SongListEntity songList) {
        // A list without a local key has no rows to delete.
        if (songList == null || songList.get_id() == null) {
            return false;
        }
        JoinMusicListDao joinDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
        // Membership rows go first, then the list row, so no row points at a missing list; the
        // songs stay.
        joinDao.deleteInTx(joinDao.queryBuilder().where(JoinMusicListDao.Properties.LId.eq(songList.get_id())).list());
        BaseApp.getInstance().daoSession.getSongListEntityDao().deleteByKey(songList.get_id());
        return true;
    }

    /** Deletes a downloaded song's file and its rows, then tells the sheet. */
    public final void deleteMusic(BaseActivity activity, MusicEntity music) {
        // The sheet hears only of a deleted file, and only while a view is attached.
        if (repository.deleteLocalFile(activity, music) && mView != null) {
            mView.onDeleteSuccess();
        }
    }
}
