/*
 * On a successful string result, posts a UserRefreshEvent to the event bus first, then calls
 * onRefreshSuccess if the comment presenter still has a view.
 */
package app.mine.presenter;

import app.playback.Disposable;
import com.selratec.song.entity.event.UserRefreshEvent;
import app.util.EventBusWrapper;
import app.base.BaseView;

public final class RefreshSuccessObserver extends Disposable<String> {
    public final CommentPresenter presenter;

    public RefreshSuccessObserver(CommentPresenter presenter, BaseView baseView) {
        super(baseView, true);
        this.presenter = presenter;
    }

    @Override
    public final void onNext(String s) {
        EventBusWrapper.getDefault().post(new UserRefreshEvent());
        if (presenter.view != null) presenter.view.onRefreshSuccess();
    }
}
