/*
 * Refreshes the playlist on PlaylistPresenter2's view after a playlist task such as renameSonglist
 * reports its outcome.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;

public final class BooleanCompleteObserver extends Disposable<Boolean> {
    public final PlaylistPresenter2 parent;

    public BooleanCompleteObserver(PlaylistPresenter2 parent, BaseView view) {
        super(view, true);
        this.parent = parent;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // A false result leaves the playlist as it is.
        if (aBoolean) {
            parent.view.refreshPlaylist();
        }
    }
}
