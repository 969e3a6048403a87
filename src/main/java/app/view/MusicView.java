package app.view;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.entity.MineData;

import java.util.List;

import app.base.BaseView;

/**
 * The view of MusicPresenter: the user's songs (favourite, recent, local, queue), song lists
 * (own, collected, local) and the user data.
 */
public interface MusicView extends BaseView {

    void showFavoriteMusic(List<MusicEntity> list);

    void showRecentMusic(List<MusicEntity> list);

    /**
     * The refresh flag is passed on from the presenter so the screen can tell a reload from a
     * further load.
     */
    void showMusicLists(List<MusicEntity> list, boolean refresh);

    void showLocalMusic(List<MusicEntity> list);

    void showSongLists(List<SongListEntity> list, boolean refresh);

    void showUserSongLists(List<SongListEntity> list);

    void showCollectedSongLists(List<SongListEntity> list);

    void showSongListMusic(List<SongListEntity> list, boolean refresh);

    void showMineData(MineData mineData);

    void showQueue(List<MusicEntity> list);

    void showLoadedMusic(List<MusicEntity> list);

    void showMusicList(List<MusicEntity> list);
}
