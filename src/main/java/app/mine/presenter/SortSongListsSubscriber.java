/*
 * Subscriber for String results, built with no view, that ignores each value; MusicListManager
 * uses it after sending a new list order.
 */
package app.mine.presenter;

import app.playback.Disposable;

public final class SortSongListsSubscriber extends Disposable<String> {
    public SortSongListsSubscriber() {
        super(null);
    }

    @Override
    public final void onNext(String s) {

    }
}
