/*
 * Observer that, for each Boolean emitted, asks its SongListOrderPresenter's view to refresh; the
 * emitted value itself is ignored.
 */
package app.mine.presenter;

import app.playback.Disposable;
import app.base.BaseView;

public final class CacheRefreshObserver extends Disposable<Boolean> {
    public final SongListOrderPresenter parent;
    public CacheRefreshObserver(SongListOrderPresenter songListOrderPresenter, BaseView baseView) {
        super(baseView, true);
        this.parent = songListOrderPresenter;
    }
    public void onNext(Boolean bool) {
        (this.parent.view).refresh();
    }
}
