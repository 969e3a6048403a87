/*
 * Handles a SearchPresenter2 search result: a non-empty song list is shown on the view, while an
 * empty list or any error retries the same query and continuation through searchFallback.
 */
package app.mine.presenter;

import com.jalretra.youtube.entity.SearchMusicEntity;

import app.base.BaseView;
import app.playback.Disposable;

public final class SearchFallbackObserver extends Disposable<SearchMusicEntity> {
    public final SearchPresenter2 searchPresenter;
    public final String query;
    public final String continuation;
    public final boolean useFilter;

    public SearchFallbackObserver(SearchPresenter2 searchPresenter, BaseView view, String query, String continuation) {
        super(view, false);
        this.searchPresenter = searchPresenter;
        this.query = query;
        this.continuation = continuation;
        // Fixed at false, so every retry calls searchFallback with false as its third argument.
        this.useFilter = false;
    }

    @Override
    public void onNext(SearchMusicEntity searchMusicEntity) {
        if (searchMusicEntity.getMusicEntityList().size() > 0) {
            searchPresenter.view.showSearchResult(searchMusicEntity);
        } else {
            searchPresenter.searchFallback(query, continuation, useFilter);
        }
    }

    @Override
    public void onError(Throwable t) {
        // The throwable is not passed to super, unlike SuggestListObserver; the retry is the only
        // reaction.
        searchPresenter.searchFallback(query, continuation, useFilter);
    }
}
