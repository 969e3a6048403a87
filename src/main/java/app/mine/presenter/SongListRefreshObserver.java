/*
 * Calls refreshData on the SongListPresenter3's view for each Boolean emitted; the value itself is
 * ignored.
 */
package app.mine.presenter;

import app.playback.Disposable;
import app.base.BaseView;

public final class SongListRefreshObserver extends Disposable<Boolean> {
    public final SongListPresenter3 parent;

    public SongListRefreshObserver(SongListPresenter3 songListPresenter, BaseView baseView) {
        super(baseView, true);
        this.parent = songListPresenter;
    }
    public void onNext(Boolean bool) {
        (this.parent.view).refreshData();
    }
}
