package presenter;

import app.base.BaseView;
import app.mine.contract.MainView;
import app.mine.presenter.MainPresenter;
import app.playback.Disposable;
import event.CollectChangedEvent;
import event.PlayHistoryEvent;
import event.SongListUpdateEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Observer of the first-launch import from the sibling app: when the copy and merge are done the
 * lists are told and the sync popup is closed.
 */
public final class SyncSubscriber extends Disposable<Boolean> {
    public final MainPresenter presenter;

    public SyncSubscriber(MainPresenter presenter, BaseView view) {
        super(view, false);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean done) {
        // the Mine tab shows what came in: the lists, the collected count and the play history
        EventBus.getDefault().post(new SongListUpdateEvent(true));
        EventBus.getDefault().post(new CollectChangedEvent());
        EventBus.getDefault().post(new PlayHistoryEvent());
        // The popup is closed whatever done holds, so a false result still counts as finished and
        // still posts all three events.
        if (presenter.view instanceof MainView) {
            ((MainView) presenter.view).dismissSyncPopup();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Base error handling runs first, then the popup is closed as well, so a failed import
        // does not leave it open on a MainView.
        super.onError(e);
        if (presenter.view instanceof MainView) {
            ((MainView) presenter.view).dismissSyncPopup();
        }
    }
}
