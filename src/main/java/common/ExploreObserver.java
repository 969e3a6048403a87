package common;

import app.model.HomeContent;
import app.playback.Disposable;

/** Keeps the prefetched explore page on the app's presenter. */
public final class ExploreObserver extends Disposable<HomeContent> {
    public final HomePresenter<?> presenter;

    public ExploreObserver(HomePresenter<?> presenter) {
        super(null, false);
        this.presenter = presenter;
    }

    @Override
    public void onNext(HomeContent homeContent) {
        // Every emission replaces the page kept before it, so the last one wins.
        presenter.exploreContent = homeContent;
    }
}
