/*
 * Subscriber for String results, built with no view, that discards each emitted value.
 */
package app.mine.presenter;

import app.playback.Disposable;

public final class PlaceholderStringSubscriber extends Disposable<String> {
    public PlaceholderStringSubscriber() {
        super(null);
    }

    @Override
    public final void onNext(String s) {

    }
}
