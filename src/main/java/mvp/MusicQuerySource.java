package mvp;

import com.library.musicplay.greendao.MusicEntity;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Collected state of a song for the action sheet: kind 0 reads it, kind 1 toggles it; emits the
 * (new) state.
 */
public final class MusicQuerySource implements ObservableOnSubscribe<Boolean> {
    public static final int QUERY = 0;
    public static final int TOGGLE = 1;

    public final MusicDealPresenter presenter;
    public final MusicEntity music;
    public final int kind;

    public MusicQuerySource(MusicDealPresenter presenter, MusicEntity music, int kind) {
        this.presenter = presenter;
        this.music = music;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // Any kind other than TOGGLE reads the state; one value, then complete, on the subscribing
        // thread.
        emitter.onNext(kind == TOGGLE ? presenter.toggleCollect(music) : presenter.isCollected(music));
        emitter.onComplete();
    }
}
