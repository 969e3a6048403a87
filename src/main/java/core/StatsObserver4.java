package core;

import app.playback.Disposable;

/**
 * Subscriber of the start-up request to server-configured slot 4 (FirstEntity.getSlotUrl4); the
 * answer is not used.
 */
public final class StatsObserver4 extends Disposable<Object> {
    public StatsObserver4() {
        super(null);
    }

    @Override
    public void onNext(Object result) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
