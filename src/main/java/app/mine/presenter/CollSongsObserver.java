/*
 * Hands each emitted list of collected songs to showCollectMusic on MyZhuYePresenter's view, with
 * the list passed through unchanged.
 */
package app.mine.presenter;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.base.BaseView;
import app.playback.Disposable;

public final class CollSongsObserver extends Disposable<List<MusicEntity>> {
    public final MyZhuYePresenter parent;

    public CollSongsObserver(MyZhuYePresenter parent, BaseView view) {
        super(view);
        this.parent = parent;
    }

    @Override
    public void onNext(List<MusicEntity> musicEntities) {
        // The view is read from the presenter when the list arrives, not when the observer is
        // built.
        parent.view.showCollectMusic(musicEntities);
    }
}
