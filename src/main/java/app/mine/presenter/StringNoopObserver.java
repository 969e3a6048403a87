/*
 * Subscribes to String results and discards them; only the base Disposable reacts beyond onNext.
 */
package app.mine.presenter;

import app.base.BaseView;
import app.playback.Disposable;

public final class StringNoopObserver extends Disposable<String> {
    public StringNoopObserver(BaseView view) {
        super(view, false);
    }

    @Override
    public void onNext(String msg) {

    }
}
