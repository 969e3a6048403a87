package app.mine.presenter;

import app.base.BaseView;
import app.model.ArtistGroup;
import app.playback.Disposable;

public final class SearchWithParamsObserver extends Disposable<ArtistGroup> {
    public final SearchPresenter2 presenter;

    public SearchWithParamsObserver(SearchPresenter2 presenter, BaseView view) {
        super(view, false);
        this.presenter = presenter;
    }

    @Override
    public final void onNext(ArtistGroup artistData) {
        presenter.view.showSearchInfo(artistData);
    }

    /**
     * After the base error handling the view still receives showSearchInfo(null), so it must accept
     * null.
     */
    @Override
    public final void onError(Throwable throwable) {
        super.onError(throwable);
        presenter.view.showSearchInfo(null);
    }
}
