/*
 * Whatever Integer arrives, tells SearchPresenter's MainView that the user logged out; Disposable
 * is given a null view.
 */
package app.mine.presenter;

import app.playback.Disposable;

public class IntegerSubscriber extends Disposable<Integer> {
    private final SearchPresenter owner;

    public IntegerSubscriber(SearchPresenter searchPresenter) {
        super(null);
        this.owner = searchPresenter;
    }

    @Override
    public void onNext(Integer response) {
        owner.view.onUserLogout();
    }
}
