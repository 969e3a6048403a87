/*
 * An RxJava source that asks the music repository whether the song is valid for the given
 * activity, then emits that Boolean once and completes. All three inputs are fixed at
 * construction, so each subscription repeats the same check with the same activity.
 */
package app.mine.presenter;

import android.app.Activity;
import com.library.musicplay.greendao.MusicEntity;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class MusicCheckSubscriber implements ObservableOnSubscribe {
    public final MusicPresenter presenter;
    public final Activity activity;
    public final MusicEntity entity;

    public MusicCheckSubscriber(MusicPresenter presenter, Activity activity, MusicEntity entity) {
        this.presenter = presenter;
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void subscribe(ObservableEmitter observer) {
        Boolean state = presenter.repository.isMusicValid(activity, entity);
        observer.onNext(state);
        observer.onComplete();
    }
}
