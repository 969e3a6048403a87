/*
 * Tells SearchPresenter's MainView that the user logged out whenever a Boolean arrives, without
 * reading its value.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;

public class ToggleResultSubscriber extends Disposable<Boolean> {
    private final SearchPresenter owner;

    public ToggleResultSubscriber(SearchPresenter searchPresenter, BaseView view) {
        super(view, true);
        this.owner = searchPresenter;
    }

    @Override
    public void onNext(Boolean response) {
        owner.view.onUserLogout();
    }

    @Override
    public void onError(Throwable t) {
        // Errors get only Disposable's default handling; no logout is signalled.
        super.onError(t);
    }
}
