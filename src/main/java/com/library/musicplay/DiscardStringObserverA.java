/*
 * Subscriber whose onNext ignores every string; PlayerService subscribes it where task results go
 * unused.
 */
package com.library.musicplay;

import app.playback.Disposable;

public final class DiscardStringObserverA extends Disposable<String> {
    public DiscardStringObserverA() {
        super(null);
    }

    @Override
    public final void onNext(String o) {
    }
}
