/*
 * Passes each emitted list of month songs straight to showMonthMusic on MyZhuYePresenter's view;
 * CollSongsObserver follows the same pattern for collected songs.
 */
package app.mine.presenter;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.base.BaseView;
import app.playback.Disposable;

public final class MonthSongsObserver extends Disposable<List<MusicEntity>> {
    public final MyZhuYePresenter parent;

    public MonthSongsObserver(MyZhuYePresenter parent, BaseView view) {
        super(view);
        this.parent = parent;
    }

    @Override
    public void onNext(List<MusicEntity> musicEntities) {
        parent.view.showMonthMusic(musicEntities);
    }
}
