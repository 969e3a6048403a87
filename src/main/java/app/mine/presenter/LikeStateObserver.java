/*
 * Observer that passes each emitted Boolean to the SearchLyricPresenter view as the like state,
 * unchanged.
 */
package app.mine.presenter;

import app.playback.Disposable;
import app.base.BaseView;

public final class LikeStateObserver extends Disposable<Boolean> {
    public final SearchLyricPresenter presenter;

    @Override
    public final void onNext(Boolean bool) {
        this.presenter.view.onLikeState(bool);
    }

    public LikeStateObserver(SearchLyricPresenter searchLyricPresenter, BaseView view) {
        super(view);
        this.presenter = searchLyricPresenter;
    }
}
