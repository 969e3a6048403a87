/*
 * Final BaseSchedulerOperator subclass that forwards a Scheduler, or null, to the base.
 */
package operator.scheduling;

import operators.BaseSchedulerOperator;

import io.reactivex.rxjava3.core.Scheduler;

public final class DefaultSchedulerOperator<T, K> extends BaseSchedulerOperator {

    public DefaultSchedulerOperator() {
        // Null cannot bind to an int, so a reference-typed constructor runs.
        super(null);
    }

    public DefaultSchedulerOperator(Scheduler scheduler) {
        super(scheduler);
    }
}
