/*
 * Delivers an ArtistGroup search result for SearchPresenter2 to its view through showSearchInfo.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.model.ArtistGroup;
import app.playback.Disposable;

public class MineDataResultSubscriber extends Disposable<ArtistGroup> {
    private final SearchPresenter2 owner;

    public MineDataResultSubscriber(SearchPresenter2 searchPresenter2, BaseView baseView) {
        super(baseView, false);
        this.owner = searchPresenter2;
    }

    @Override
    public void onError(Throwable th) {
        // After Disposable's own error handling, the view gets null so it can show a no-result
        // state instead of stale data.
        super.onError(th);
        this.owner.view.showSearchInfo(null);
    }

    @Override
    public void onNext(ArtistGroup mineData) {
        this.owner.view.showSearchInfo(mineData);
    }
}
