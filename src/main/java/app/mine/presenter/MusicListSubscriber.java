/*
 * Hands a list of MusicEntity rows to MusicListPresenter's view cast to MusicsView; the cast
 * happens on each delivery, so a MusicsView must be attached by then.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.mine.view.MusicsView;
import app.playback.Disposable;
import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

public class MusicListSubscriber extends Disposable<List<MusicEntity>> {
    private final MusicListPresenter owner;

    public MusicListSubscriber(MusicListPresenter musicListPresenter, BaseView musicsView) {
        super(musicsView);
        this.owner = musicListPresenter;
    }

    @Override
    public void onNext(List<MusicEntity> list) {
        ((MusicsView) owner.view).showMusics(list);
    }
}
