package rxresult;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Observer that hands each value to a Consumer; errors are printed and otherwise ignored.
 */
public final class ResultCallback<T> implements Observer<T> {

    public final Consumer<T> consumer;

    public ResultCallback(Consumer<T> consumer) {
        this.consumer = consumer;
    }

    /**
     * No Disposable is kept, so this observer cannot cancel its upstream.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
        // A consumer that throws is printed and the stream goes on, so later values still arrive.
        try {
            consumer.accept(value);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
