package app.mine.presenter;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.base.BaseView;
import app.playback.Disposable;

/**
 * Passes each emitted local song list straight to showLocalSongs on the presenter's view.
 */
public final class LocalSongsObserver extends Disposable<List<MusicEntity>> {
    public final MyZhuYePresenter parent;

    public LocalSongsObserver(MyZhuYePresenter parent, BaseView view) {
        super(view);
        this.parent = parent;
    }

    @Override
    public void onNext(List<MusicEntity> musicEntities) {
        parent.view.showWeekMusic(musicEntities);
    }
}
