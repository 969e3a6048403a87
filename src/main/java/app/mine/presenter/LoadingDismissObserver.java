/*
 * Hides the SearchPresenter's loading indicator when the stream emits and also when it fails, so
 * the indicator does not stay up after an error.
 */
package app.mine.presenter;

import app.playback.Disposable;
import app.base.BaseView;

public final class LoadingDismissObserver extends Disposable<Boolean> {
    public final SearchPresenter parent;

    public LoadingDismissObserver(SearchPresenter searchPresenter, BaseView baseView) {
        super(baseView);
        this.parent = searchPresenter;
    }

    public void onError(Throwable th) {
        // The base error handling runs first, then the indicator is dismissed.
        super.onError(th);
        parent.view.dismissLoading();
    }

    public void onNext(Boolean bool) {
        parent.view.dismissLoading();
    }
}
