/*
 * On a String result, broadcasts a UserRefreshEvent on the default EventBus and then tells
 * FriendsPresenter's view that the delete succeeded.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;
import com.selratec.song.entity.event.UserRefreshEvent;

public final class FriendRefreshSubscriber extends Disposable<String> {
    private final FriendsPresenter owner;

    public FriendRefreshSubscriber(FriendsPresenter friendsPresenter, BaseView view) {
        super(view, false);
        this.owner = friendsPresenter;
    }

    @Override
    public void onNext(String response) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new UserRefreshEvent());
        // The event is posted even when the view has been detached; only the view callback is
        // skipped.
        if (owner.view != null) {
            owner.view.onDeleteSuccess();
        }
    }

}
