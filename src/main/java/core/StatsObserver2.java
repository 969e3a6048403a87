package core;

import app.playback.Disposable;

/**
 * Subscriber of the start-up request to server-configured slot 2 (FirstEntity.getSlotUrl2); the
 * answer is not used.
 */
public final class StatsObserver2 extends Disposable<Object> {
    public StatsObserver2() {
        super(null);
    }

    @Override
    public void onNext(Object result) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
