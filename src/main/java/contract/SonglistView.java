package contract;

import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

import app.base.BaseView;

/**
 * A screen that shows song lists (SonglistActivity); the new-songlist popup uses it only as its
 * presenter's view and shows no list, hence the empty default.
 */
public interface SonglistView extends BaseView {

    default void showSonglists(List<SongListEntity> songlists) {
    }
}
