/*
 * On a String result, broadcasts a UserRefreshEvent and then tells MineDynamicPresenter's view
 * that a delete succeeded; the string itself is not read.
 */
package app.mine.presenter;

import com.selratec.song.entity.event.UserRefreshEvent;

import app.base.BaseView;
import app.util.EventBusWrapper;
import app.playback.Disposable;

public final class FriendRefreshObserver extends Disposable<String> {
    public final MineDynamicPresenter presenter;

    public FriendRefreshObserver(MineDynamicPresenter presenter, BaseView view) {
        super(view, false);
        this.presenter = presenter;
    }

    @Override
    public void onNext(String s) {
        EventBusWrapper.getInstance().post(new UserRefreshEvent());
        // The event is posted even when the view is gone.
        if (presenter.view != null) {
            presenter.view.onDeleteSuccess();
        }
    }
}
