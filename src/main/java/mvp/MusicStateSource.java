package mvp;

import com.library.musicplay.greendao.MusicEntity;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/** Emits whether the song is downloaded already. */
public final class MusicStateSource implements ObservableOnSubscribe<Boolean> {
    public final MusicDealPresenter presenter;
    public final MusicEntity music;
    public final int kind;

    public MusicStateSource(MusicDealPresenter presenter, MusicEntity music, int kind) {
        this.presenter = presenter;
        this.music = music;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // Emits one value and completes; the check runs on whichever thread subscribes.
        emitter.onNext(presenter.isDownloaded(music));
        emitter.onComplete();
    }
}
