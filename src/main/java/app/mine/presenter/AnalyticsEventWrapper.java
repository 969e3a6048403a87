/*
 * A one-shot RxJava source. On subscribe it casts arg1 to MusicPresenter and arg2 to MusicEntity,
 * asks the presenter's repository whether that song is downloaded, emits the Boolean once and
 * completes.
 */
package app.mine.presenter;

import com.library.musicplay.greendao.MusicEntity;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * A source that emits whether the entity (arg2) is downloaded, using the presenter (arg1).
 */
public final class AnalyticsEventWrapper implements ObservableOnSubscribe {
    public final Object arg1;
    public final Object arg2;
    public final int kind;

    public AnalyticsEventWrapper(Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }


    @Override
    public final void subscribe(ObservableEmitter observer) {
        // If either argument has another type, these casts throw before anything is emitted.
        MusicPresenter presenter = (MusicPresenter) arg1;
        MusicEntity entity = (MusicEntity) arg2;
        Boolean have= presenter.repository.isMusicDownloaded(entity);
        observer.onNext(have);
        observer.onComplete();
    }
}
