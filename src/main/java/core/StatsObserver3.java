package core;

import app.playback.Disposable;

/**
 * Subscriber of the start-up request to server-configured slot 3 (FirstEntity.getSlotUrl3); the
 * answer is not used.
 */
public final class StatsObserver3 extends Disposable<Object> {
    public StatsObserver3() {
        super(null);
    }

    @Override
    public void onNext(Object result) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
