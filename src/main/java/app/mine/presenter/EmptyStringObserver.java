/*
 * A subscriber that drops every string it receives; it is constructed with a null view.
 */
package app.mine.presenter;

import app.playback.Disposable;

public final class EmptyStringObserver extends Disposable<String> {
    public EmptyStringObserver() {
        super(null);
    }

    @Override
    public final void onNext(String s) {

    }
}
