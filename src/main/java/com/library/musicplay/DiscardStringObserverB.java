package com.library.musicplay;

import s5.Disposable;

/**
 * Subscriber that ignores every emitted value.
 */
public final class DiscardStringObserverB extends Disposable<String> {
    public DiscardStringObserverB() {
        super(null);
    }

    @Override
    public final void onNext(Object o) {
    }
}
