/*
 * Shows each emitted list of search history entries through showHistory on SearchPresenter2's
 * view; the list is passed as received.
 */
package app.mine.presenter;

import com.library.musicplay.greendao.HistoryEntity;

import java.util.List;

import app.base.BaseView;
import app.playback.Disposable;

public final class HistoryObserver extends Disposable<List<HistoryEntity>> {
    public final SearchPresenter2 searchPresenter;

    public HistoryObserver(SearchPresenter2 searchPresenter, BaseView view) {
        super(view);
        this.searchPresenter = searchPresenter;
    }

    @Override
    public void onNext(List<HistoryEntity> list) {
        // The presenter's view is read when the list arrives.
        searchPresenter.view.showHistory(list);
    }
}
