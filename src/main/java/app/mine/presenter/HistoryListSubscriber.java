/*
 * Passes the search history list loaded for SearchPresenter2 to its view cast to HistoryView, so
 * the attached view must implement HistoryView or delivery throws ClassCastException.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.mine.view.HistoryView;
import app.playback.Disposable;
import com.library.musicplay.greendao.HistoryEntity;

import java.util.List;

public class HistoryListSubscriber extends Disposable<List<HistoryEntity>> {
    private final SearchPresenter2 owner;

    public HistoryListSubscriber(SearchPresenter2 searchPresenter2, BaseView baseView) {
        super(baseView);
        this.owner = searchPresenter2;
    }

    @Override
    public void onNext(List<HistoryEntity> list) {
        ((HistoryView) owner.view).showHistory(list);
    }
}
