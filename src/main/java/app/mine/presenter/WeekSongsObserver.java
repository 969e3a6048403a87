package app.mine.presenter;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.base.BaseView;
import app.playback.Disposable;

/**
 * Passes each emitted list of the week's most played songs straight to showWeekMusic on the
 * presenter's view.
 */
public final class WeekSongsObserver extends Disposable<List<MusicEntity>> {
    public final MyZhuYePresenter parent;

    public WeekSongsObserver(MyZhuYePresenter parent, BaseView view) {
        super(view);
        this.parent = parent;
    }

    @Override
    public void onNext(List<MusicEntity> musicEntities) {
        parent.view.showWeekMusic(musicEntities);
    }
}
