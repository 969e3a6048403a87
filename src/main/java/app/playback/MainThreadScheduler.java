package app.playback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs the upstream on the io scheduler and delivers its results on the Android main thread.
 * The shared instance is used raw, so it fits a chain of any value type.
 */
public final class MainThreadScheduler<T> implements ObservableTransformer<T, T> {
    public static final MainThreadScheduler INSTANCE = new MainThreadScheduler();
    /**
     * Four names for the same instance.
     */
    public static final MainThreadScheduler instance = INSTANCE;
    public static final MainThreadScheduler MAIN = INSTANCE;
    public static final MainThreadScheduler scheduler = INSTANCE;

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn affects the whole upstream, so work before this transformer also runs on io
        // unless it sets its own; only the steps after it run on the main thread.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
