/*
 * Subscriber for String results, built with no view, whose onNext does nothing with the value.
 */
package app.mine.presenter;

import app.playback.Disposable;

public final class NullStringSubscriber extends Disposable<String> {
    public NullStringSubscriber() {
        super(null);
    }

    @Override
    public final void onNext(String s) {
    }
}
