/*
 * Observer that asks the MinePresenter view to refresh on every emission; the Boolean is ignored,
 * so false refreshes too.
 */
package app.mine.presenter;

import app.playback.Disposable;
import app.base.BaseView;

public final class NextStepObserver extends Disposable<Boolean> {
    public final MinePresenter presenter;

    @Override
    public final void onNext(Boolean bool) {
        this.presenter.view.onRefresh();
    }

    public NextStepObserver(MinePresenter minePresenter, BaseView view) {
        super(view);
        this.presenter = minePresenter;
    }
}
