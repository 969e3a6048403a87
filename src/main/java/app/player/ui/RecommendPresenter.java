package app.player.ui;

import com.library.musicplay.greendao.MusicEntity;

import app.model.MusicResult;
import app.playback.Disposable;

/**
 * The "related songs" request of one music video: subscribed to the related-songs call, it hands
 * the answer to a RecommendObserver, which turns it into the player's new playlist after the
 * current track.
 */
public final class RecommendPresenter extends Disposable<MusicResult> {
    public final PlayUrlPresenter<?> playUrlPresenter;
    public final MusicEntity music;
    public final RecommendObserver observer;

    /**
     * The fields are assigned before the observer is created, so the observer sees
     * playUrlPresenter and music if it reads them on construction.
     */
    public RecommendPresenter(PlayUrlPresenter<?> playUrlPresenter, MusicEntity music) {
        super(null);
        this.playUrlPresenter = playUrlPresenter;
        this.music = music;
        this.observer = new RecommendObserver(this);
    }

    @Override
    public void onNext(MusicResult result) {
        observer.onNext(result);
    }

    @Override
    public void onError(Throwable t) {
        observer.onError(t);
    }
}
