/*
 * Takes the cache text emitted after clearing, shows the clear_success toast through the
 * SearchPresenter's view, and then passes the text to setCacheText.
 */
package app.mine.presenter;

import android.content.Context;

import app.playback.Disposable;
import com.bts.song.lyric.free.music.download.R;
import app.mine.contract.MainView;
import app.base.BaseView;

public final class ClearCacheObserver extends Disposable<String> {
    public final SearchPresenter parent;

    public ClearCacheObserver(SearchPresenter searchPresenter, BaseView baseView) {
        super(baseView, true);
        this.parent = searchPresenter;
    }
    
    public void onNext(String obj) {
        BaseView baseView = this.parent.view;
        // With no view held by the presenter, both the toast and the text update are skipped, so a
        // late result does nothing instead of throwing.
        if (baseView != null) {
            // The cast requires the presenter's view to be a MainView, otherwise a
            // ClassCastException is thrown.
            MainView searchView = (MainView) baseView;
            Context context = searchView.getContext();
            int i = R.string.clear_success;
            String string = context.getString(i);
            searchView.showToast(string);
            (this.parent.view).setCacheText(obj);
        }
    }
}
