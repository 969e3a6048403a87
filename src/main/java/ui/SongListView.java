package ui;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.base.BaseView;

/**
 * The song list detail screen.
 */
public interface SongListView extends BaseView {

    void showMusicList(List<MusicEntity> musics, boolean isFirstLoad);

    void onLocalMusicLoaded(List<MusicEntity> musics);

    void setCollected(boolean isCollect);

    void onDeleteSuccess();

    void onMusicAdded();
}
