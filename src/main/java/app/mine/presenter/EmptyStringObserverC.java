/*
 * Ignores all string values and passes null as the view to Disposable.
 */
package app.mine.presenter;

import app.playback.Disposable;

public final class EmptyStringObserverC extends Disposable<String> {
    public EmptyStringObserverC() {
        super(null);
    }

    @Override
    public final void onNext(String t) {}
}
