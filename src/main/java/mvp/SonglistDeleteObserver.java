package mvp;

import app.playback.Disposable;
import contract.MusicDealView;
import event.SongListUpdateEvent;
import org.greenrobot.eventbus.EventBus;

/** Reports a deleted song list to the sheet and the song-list screens. */
public final class SonglistDeleteObserver extends Disposable<Boolean> {
    public final MusicDealPresenter presenter;

    public SonglistDeleteObserver(MusicDealPresenter presenter, MusicDealView view) {
        super(view, false);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean result) {
        MusicDealView view = presenter.mView;
        if (view == null) {
            return;
        }
        // A false result (no list or no key) posts no event and does not tell the sheet.
        if (result) {
            // The event goes out only while a view is attached, before the sheet is told.
            EventBus.getDefault().post(new SongListUpdateEvent(true));
            view.onDeleteSuccess();
        }
    }
}
