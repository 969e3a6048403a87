package core;

import app.playback.Disposable;

/**
 * Subscriber of the start-up request to server-configured slot 1 (FirstEntity.getSlotUrl1); the
 * answer is not used.
 */
public final class StatsObserver1 extends Disposable<Object> {
    public StatsObserver1() {
        super(null);
    }

    @Override
    public void onNext(Object result) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
