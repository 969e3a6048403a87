/*
 * Subscribes to String results for a view and does nothing with the values itself.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;

public final class FriendsObserver extends Disposable<String> {
    public FriendsObserver(BaseView baseView) {
        super(baseView, false);
    }

    @Override
    public void onNext(String friend) {

    }
}
