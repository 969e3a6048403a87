/*
 * Forwards each emitted MusicEntity list to showLibraryPlaylists on LibraryPresenter's view; it
 * differs from LibraryTracksObserver only in the view method it calls.
 */
package app.mine.presenter;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.base.BaseView;
import app.playback.Disposable;

public final class LibraryPlaylistsObserver extends Disposable<List<MusicEntity>> {
    public final LibraryPresenter parent;

    public LibraryPlaylistsObserver(LibraryPresenter parent, BaseView view) {
        super(view, false);
        this.parent = parent;
    }

    @Override
    public void onNext(List<MusicEntity> list) {
        parent.view.showLibraryPlaylists(list);
    }
}
