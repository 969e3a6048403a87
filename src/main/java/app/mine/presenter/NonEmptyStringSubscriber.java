/*
 * Shows a non-empty String result from SearchPresenter as a one-item suggestion list on the view,
 * cast to SearchView.
 */
package app.mine.presenter;

import android.text.TextUtils;
import app.base.BaseView;
import app.mine.view.SearchView;
import app.playback.Disposable;

public class NonEmptyStringSubscriber extends Disposable<String> {
    private final SearchPresenter owner;

    public NonEmptyStringSubscriber(SearchPresenter searchPresenter, BaseView baseView) {
        super(baseView);
        this.owner = searchPresenter;
    }

    @Override
    public void onNext(String response) {
        // TextUtils.isEmpty covers both null and zero length, so such strings and a detached view
        // are dropped silently.
        if (!TextUtils.isEmpty(response) && owner.view != null) {
            ((SearchView) owner.view).showSuggestions(java.util.Collections.singletonList(response));
        }

    }
}
