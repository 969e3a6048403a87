/*
 * Subscriber for a String result that calls onFriendsRefreshed on the presenter's view, cast to
 * FriendListView, and ignores the string itself.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;
import app.view.FriendListView;

public final class FriendsRefreshSubscriber extends Disposable<String> {
    public final FriendListPresenter presenter;

    public FriendsRefreshSubscriber(FriendListPresenter presenter, BaseView view) {
        super(view,false);
        this.presenter = presenter;
    }

    @Override
    public final void onNext(String result) {
        // Skips the callback when the presenter no longer holds a view, so a late result is
        // dropped.
        if (presenter.view != null) {
            ((FriendListView) presenter.view).onFriendsRefreshed();
        }
    }
}
