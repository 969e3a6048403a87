/*
 * A second subscriber that ignores every string; recordPlay subscribes it to its play-record
 * pipeline.
 */
package com.library.musicplay;

import app.playback.Disposable;

public final class DiscardStringObserverB extends Disposable<String> {
    public DiscardStringObserverB() {
        super(null);
    }

    @Override
    public final void onNext(String o) {
    }
}
