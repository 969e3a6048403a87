/*
 * Final BaseSchedulerOperator subclass whose constructors only forward arguments to the base.
 */
package operator.scheduling;

import operators.BaseSchedulerOperator;

import io.reactivex.rxjava3.core.Scheduler;

public final class BoundedSchedulerOperator extends BaseSchedulerOperator {

    public BoundedSchedulerOperator() {
        // Picks the base's integer constructor, not its Scheduler one.
        super(2);
    }

    public BoundedSchedulerOperator(Scheduler scheduler) {
        super(scheduler);
    }
}
