/*
 * Tells FriendsPresenter's view that a report succeeded when a String result arrives, ignoring the
 * string's content.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;

public final class FriendNameSubscriber extends Disposable<String> {
    private final FriendsPresenter owner;

    public FriendNameSubscriber(FriendsPresenter friendsPresenter, BaseView baseView) {
        super(baseView, false);
        this.owner = friendsPresenter;
    }

    @Override
    public void onNext(String response) {

        // The view may be detached by delivery time, so it is checked first.
        if (owner.view != null) {
            owner.view.onReportSuccess();
        }

    }
}
