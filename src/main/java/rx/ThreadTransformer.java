package rx;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Runs the upstream work on the IO scheduler and delivers the results on the main thread. */
public final class ThreadTransformer<T> implements ObservableTransformer<T, T> {
    /**
     * A raw shared instance: the transformer holds no state, so one object serves every element
     * type.
     */
    public static final ThreadTransformer INSTANCE = new ThreadTransformer();

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Subscribing happens on the IO scheduler and each value is delivered on the main thread,
        // so observers may touch views.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
