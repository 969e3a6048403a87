package common;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

/** Delivers the upstream's results on the Android main thread. */
public final class MainThreadTransformer<T> implements ObservableTransformer<T, T> {
    /**
     * One stateless shared instance. The raw type lets it be composed into a chain of any element
     * type.
     */
    public static final MainThreadTransformer INSTANCE = new MainThreadTransformer();

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Everything downstream of this point runs on the main thread, including the subscriber.
        // Composing it after IoTransformer keeps the request off the main thread.
        return upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
