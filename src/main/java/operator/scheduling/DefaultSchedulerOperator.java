package operator.scheduling;

import operators.BaseSchedulerOperator;

import rx.Scheduler;

public final class DefaultSchedulerOperator<T, K> extends BaseSchedulerOperator {

    public DefaultSchedulerOperator() {
        // Passes a null scheduler, so the choice of scheduler is left to BaseSchedulerOperator.
        super(null);
    }

    public DefaultSchedulerOperator(Scheduler scheduler) {
        super(scheduler);
    }
}
