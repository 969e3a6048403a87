/*
 * Subscriber that hands a list of history entries to the search presenter's view, cast to
 * HistoryView, through showHistory. The view is read from the presenter when each list arrives.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;
import app.mine.view.HistoryView;
import com.library.musicplay.greendao.HistoryEntity;

import java.util.List;

public final class HistorySubscriber extends Disposable<List<HistoryEntity>> {
    public final SearchPresenter2 presenter;

    public HistorySubscriber(SearchPresenter2 presenter, BaseView view) {
        super(view, true);
        this.presenter = presenter;
    }

    @Override
    public final void onNext(List<HistoryEntity> friendEntities) {

        ((HistoryView) presenter.view).showHistory(friendEntities);

    }
}
