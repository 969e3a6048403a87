package presenter;

import app.base.BaseView;
import app.mine.contract.MainView;
import app.mine.presenter.MainPresenter;
import app.playback.Disposable;

/**
 * Observer of the first-launch import from the sibling app: when the copy and merge are done the
 * sync popup is closed.
 */
public final class SyncSubscriber extends Disposable<Boolean> {
    public final MainPresenter presenter;

    public SyncSubscriber(MainPresenter presenter, BaseView view) {
        super(view, false);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean done) {
        if (presenter.view instanceof MainView) {
            ((MainView) presenter.view).dismissSyncPopup();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (presenter.view instanceof MainView) {
            ((MainView) presenter.view).dismissSyncPopup();
        }
    }
}
