package app.mine.view;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.base.BaseView;

/**
 * A list of songs.
 */
public interface MusicsView extends BaseView {

    /**
     * Receives the songs to show, as database entities.
     */
    void showMusics(List<MusicEntity> list);
}
