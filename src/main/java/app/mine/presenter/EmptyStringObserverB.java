/*
 * Discards every emitted string; the Disposable base gets null as its view.
 */
package app.mine.presenter;

import app.playback.Disposable;

public final class EmptyStringObserverB extends Disposable<String> {
    public EmptyStringObserverB() {
        super(null);
    }

    @Override
    public final void onNext(String s) {

    }
}
