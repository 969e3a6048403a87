/*
 * Shows SearchPresenter2's local song search results via showLocalMusic; on failure it runs the
 * base error handling and then shows null.
 */
package app.mine.presenter;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.base.BaseView;
import app.playback.Disposable;

public final class SuggestListObserver extends Disposable<List<MusicEntity>> {
    public final SearchPresenter2 searchPresenter;

    public SuggestListObserver(SearchPresenter2 searchPresenter, BaseView view) {
        super(view, false);
        this.searchPresenter = searchPresenter;
    }

    @Override
    public void onNext(List<MusicEntity> musicEntities) {
        searchPresenter.view.showLocalMusic(musicEntities);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // Null, not an empty list, is what the view gets after a failure.
        searchPresenter.view.showLocalMusic(null);
    }
}
