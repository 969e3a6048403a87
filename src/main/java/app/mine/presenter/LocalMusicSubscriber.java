/*
 * Subscriber that passes a loaded list of music entities to the music presenter's view, cast to
 * MusicView, via showLoadedMusic. The view is read from the presenter as each list arrives.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;
import app.view.MusicView;
import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

public final class LocalMusicSubscriber extends Disposable<List<MusicEntity>> {
    public final MusicPresenter presenter;

    public LocalMusicSubscriber(MusicPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onNext(List<MusicEntity> musics) {
        ((MusicView) presenter.view).showLoadedMusic(musics);
    }
}
