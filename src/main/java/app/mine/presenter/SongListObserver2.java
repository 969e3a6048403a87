/*
 * A subscriber that delivers each emitted list of song lists, as received, to the parent
 * MusicListPresenter's view; empty lists pass through as well.
 */
package app.mine.presenter;

import app.playback.Disposable;
import com.library.musicplay.greendao.SongListEntity;
import contract.MusicView;
import app.base.BaseView;

import java.util.List;

/**
 * Passes song lists to showSonglists without any filtering. parent.view must implement
 * MusicView.
 */
public final class SongListObserver2 extends Disposable<List<SongListEntity>> {
    public final MusicListPresenter parent;

    public SongListObserver2(MusicListPresenter presenter, BaseView view) {
        super(view);
        this.parent = presenter;
    }

    @Override
    public final void onNext(List<SongListEntity> t) {
        ((MusicView) parent.view).showSonglists(t);
    }
}
