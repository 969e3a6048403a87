/*
 * Asks SongListPresenter3's view to reload its data whenever a Boolean result arrives.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;

public final class BooleanRefreshObserver extends Disposable<Boolean> {
    public final SongListPresenter3 parent;

    public BooleanRefreshObserver(SongListPresenter3 parent, BaseView view) {
        super(view, true);
        this.parent = parent;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // The value is ignored, so false refreshes too.
        parent.view.refreshData();
    }
}
