/*
 * Runnable that, when run, calls d4_2.a with the stored target, a null second argument and the
 * enabled flag.
 */
package app.callback;

import com.inmobi.media.d4_2;

public final class DelayedRunnable implements Runnable {
    public final d4_2 target;

    public final boolean enabled;

    public DelayedRunnable(d4_2 target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        d4_2.a(target, null, enabled);
    }
}
