package operators;

import java.util.concurrent.Executors;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Moves the subscription of a chain onto a scheduler: the one given, the io scheduler when none
 * is given, or a pool of at most maxThreads threads.
 */
public class BaseSchedulerOperator<T> implements ObservableTransformer<T, T> {
    public final Scheduler scheduler;

    public BaseSchedulerOperator(int maxThreads) {
        // maxThreads must be at least 1, or the pool constructor throws.
        this.scheduler = Schedulers.from(Executors.newFixedThreadPool(maxThreads));
    }

    public BaseSchedulerOperator(Scheduler scheduler) {
        // A null scheduler falls back to the io scheduler.
        this.scheduler = scheduler != null ? scheduler : Schedulers.io();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Only the subscription moves; where items are delivered stays as it is unless observeOn
        // is used.
        return upstream.subscribeOn(scheduler);
    }
}
