/*
 * Forwards each emitted MusicEntity list to showLibraryTracks on LibraryPresenter's view, passing
 * the base Disposable the same false flag as LibraryPlaylistsObserver.
 */
package app.mine.presenter;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.base.BaseView;
import app.playback.Disposable;

public final class LibraryTracksObserver extends Disposable<List<MusicEntity>> {
    public final LibraryPresenter parent;

    public LibraryTracksObserver(LibraryPresenter parent, BaseView view) {
        super(view, false);
        this.parent = parent;
    }

    @Override
    public void onNext(List<MusicEntity> list) {
        parent.view.showLibraryTracks(list);
    }
}
