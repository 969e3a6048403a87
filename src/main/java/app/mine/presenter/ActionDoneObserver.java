/*
 * Receives a string result, ignores its value, and tells the comment presenter's view that an
 * action finished; nothing happens when that view is null.
 */
package app.mine.presenter;

import app.playback.Disposable;
import app.base.BaseView;

public final class ActionDoneObserver extends Disposable<String> {
    public final CommentPresenter presenter;

    public ActionDoneObserver(CommentPresenter presenter, BaseView view) {
        super(view, false);
        this.presenter = presenter;
    }

    @Override
    public final void onNext(String t) {
        if (presenter.view != null) presenter.view.onActionDone();
    }
}
