/*
 * After createSonglist in PlaylistPresenter2 emits the new SongListEntity, asks the presenter's
 * view to refresh its playlist; the entity's fields are not read.
 */
package app.mine.presenter;

import com.library.musicplay.greendao.SongListEntity;

import app.base.BaseView;
import app.playback.Disposable;

public final class SongListObserver extends Disposable<SongListEntity> {
    public final PlaylistPresenter2 parent;

    public SongListObserver(PlaylistPresenter2 parent, BaseView view) {
        super(view, true);
        this.parent = parent;
    }

    @Override
    public void onNext(SongListEntity songListEntity) {
        parent.view.refreshPlaylist();
    }
}
