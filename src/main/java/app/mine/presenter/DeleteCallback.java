/*
 * Observer that reports a finished deletion to the download presenter's view each time its Boolean
 * stream emits.
 */
package app.mine.presenter;

import app.playback.Disposable;
import app.base.BaseView;
import downloads.DownloadPresenter;

public final class DeleteCallback extends Disposable<Boolean> {
    public final DownloadPresenter owner;

    @Override
    public final void onNext(Boolean bool) {
        // The emitted value is not checked, so a false result also reports success.
        this.owner.view.onDeleteSuccess();
    }

    public DeleteCallback(DownloadPresenter playerFragment, BaseView view) {
        super(view);
        this.owner = playerFragment;
    }
}
