package mvp;

import app.playback.Disposable;
import contract.MusicDealView;

/** Shows the collected state read when the sheet opens. */
public final class MusicQueryObserver extends Disposable<Boolean> {
    public final MusicDealPresenter presenter;

    public MusicQueryObserver(MusicDealPresenter presenter, MusicDealView view) {
        super(view, false);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean result) {
        // Uses the presenter's current view, so a result that arrives after detach is dropped.
        MusicDealView view = presenter.mView;
        if (view == null) {
            return;
        }
        // false marks the read made when the sheet opens, not a toggle.
        view.showCollectState(result, false);
    }
}
