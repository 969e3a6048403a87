package app.playback;

import app.base.BaseView;

/**
 * The observer that presenters subscribe to their Rx chains: a BaseObserver whose value type is
 * the payload of the chain. With subscribed set, the view's loading indicator is shown on
 * subscribe and dismissed on completion or error.
 */
public abstract class Disposable<T> extends BaseObserver<T> {

    public Disposable(BaseView baseView) {
        super(baseView);
    }

    /**
     * With subscribed set to true, the loading indicator shows on subscribe; the other constructor
     * leaves this to BaseObserver.
     */
    public Disposable(BaseView baseView, boolean subscribed) {
        super(baseView, subscribed);
    }
}
