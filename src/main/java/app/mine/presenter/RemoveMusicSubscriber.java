/*
 * Subscriber for String results, built with no view, that ignores each value; MusicListManager
 * uses it after removing a favorite.
 */
package app.mine.presenter;

import app.playback.Disposable;

public final class RemoveMusicSubscriber extends Disposable<String> {
    public RemoveMusicSubscriber() {
        super(null);
    }

    @Override
    public final void onNext(String s) {

    }
}
