package presenter;

import app.base.BaseView;
import app.playback.Disposable;

/**
 * Observer of a like / unlike request. The like is already shown before the request is sent, so
 * the answer is not used; errors get the base class handling.
 */
public final class LikeCallback extends Disposable<String> {
    public LikeCallback(BaseView baseView) {
        // The second argument is passed as false here, while LoginObserver and ServiceCallback
        // pass true.
        super(baseView, false);
    }

    /**
     * Left empty: the like was already shown before sending, so the answer changes nothing.
     */
    @Override
    public void onNext(String result) {
    }
}
