package common;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Subscribes the upstream (the request) on the IO scheduler. */
public final class IoTransformer<T> implements ObservableTransformer<T, T> {
    /**
     * One stateless shared instance. The raw type lets it be composed into a chain of any element
     * type.
     */
    public static final IoTransformer INSTANCE = new IoTransformer();

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Only where the request itself runs changes; where results arrive is set separately by
        // MainThreadTransformer.
        return upstream.subscribeOn(Schedulers.io());
    }
}
