package mvp;

import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;

import java.util.List;

import api.ApiRepository;
import app.base.BasePresenter;
import app.network.MusicRepository;
import contract.MusicDealView;
import songlist.SongListIds;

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
        this.mView = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.mView = null;
    }

    public final boolean isCollected(MusicEntity music) {
        return repository.isFavorite(music);
    }

    public final boolean isDownloaded(MusicEntity music) {
        return repository.isDownloaded(music);
    }

    /**
     * Adds the song to the collected list or takes it out of it; returns the new state. A network
     * song is also synced to the account when a user is signed in.
     */
    public final boolean toggleCollect(MusicEntity music) {
        JoinMusicListDao joinDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
        MusicEntityDao musicDao = BaseApp.getInstance().daoSession.getMusicEntityDao();
        List<MusicEntity> stored = musicDao.queryBuilder().where(MusicEntityDao.Properties.Id.eq(music.getId())).list();
        Long musicId;
        if (stored == null || stored.isEmpty()) {
            musicId = musicDao.insertOrReplace(music);
        } else {
            musicId = stored.get(0).get_id();
        }
        List<JoinMusicList> joins = joinDao.queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(SongListIds.MY_COLLECT), JoinMusicListDao.Properties.MId.eq(musicId)).list();
        boolean collected;
        if (joins == null || joins.isEmpty()) {
            long count = joinDao.queryBuilder().where(JoinMusicListDao.Properties.LId.eq(SongListIds.MY_COLLECT)).count();
            JoinMusicList join = new JoinMusicList();
            join.setLId(SongListIds.MY_COLLECT);
            join.setMId(musicId);
            join.setSort((int) count + 1);
            joinDao.insert(join);
            collected = true;
        } else {
            joinDao.deleteInTx(joins);
            collected = false;
        }
        if (!music.getIsLocalMusic() && music.getIs_mv() == 0 && ((App) BaseApp.getInstance()).getUser() != null) {
            ((App) BaseApp.getInstance()).serviceManager.setMusicFavorite(collected, null, music);
        }
        return collected;
    }

    /** Deletes a song list of the user with its song rows (the songs stay in the database). */
    public final boolean deleteSongList(SongListEntity songList) {
        if (songList == null || songList.get_id() == null) {
            return false;
        }
        JoinMusicListDao joinDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
        joinDao.deleteInTx(joinDao.queryBuilder().where(JoinMusicListDao.Properties.LId.eq(songList.get_id())).list());
        BaseApp.getInstance().daoSession.getSongListEntityDao().deleteByKey(songList.get_id());
        return true;
    }

    /** Removes a collected (online) song list from the user's lists. */
    public final boolean removeCollectedList(SongListEntity songList) {
        return deleteSongList(songList);
    }

    /** Deletes a downloaded song's file and its rows, then tells the sheet. */
    public final void deleteMusic(BaseActivity activity, MusicEntity music) {
        if (repository.deleteLocalFile(activity, music) && mView != null) {
            mView.onDeleteSuccess();
        }
    }
}
