package mvp;

import app.playback.Disposable;
import contract.MusicDealView;

/** Hides the download action when the song is downloaded already. */
public final class MusicStateObserver extends Disposable<Boolean> {
    public final MusicDealPresenter presenter;

    public MusicStateObserver(MusicDealPresenter presenter, MusicDealView view) {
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
        // true means downloaded, which hides the download action.
        view.showDownloadState(result);
    }
}
