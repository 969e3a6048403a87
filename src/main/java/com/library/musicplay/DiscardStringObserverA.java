package com.library.musicplay;

import s5.Disposable;

/**
 * Subscriber that ignores every emitted value.
 */
public final class DiscardStringObserverA extends Disposable<String> {
    public DiscardStringObserverA() {
        super(null);
    }

    @Override
    public final void onNext(Object o) {
    }
}
