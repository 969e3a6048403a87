/*
 * Sends the hot search strings loaded for SearchPresenter2 to its view cast to HistoryView, which
 * must be attached and of that type at delivery.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.mine.view.HistoryView;
import app.playback.Disposable;

import java.util.List;

public class StringListSubscriber extends Disposable<List<String>> {
    private final SearchPresenter2 owner;

    public StringListSubscriber(SearchPresenter2 searchPresenter2, BaseView baseView) {
        super(baseView, false);
        this.owner = searchPresenter2;
    }

    @Override
    public void onNext(List<String> list) {
        ((HistoryView) owner.view).showHotList(list);
    }
}
