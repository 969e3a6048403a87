package mvp;

import app.playback.Disposable;
import contract.MusicDealView;

/** Shows the collected state after the user toggled it (the toggle tells the lists). */
public final class CollectObserver extends Disposable<Boolean> {
    public final MusicDealPresenter presenter;

    public CollectObserver(MusicDealPresenter presenter, MusicDealView view) {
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
        // true marks a change made by the user.
        view.showCollectState(result, true);
    }
}
