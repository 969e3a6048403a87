package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import androidx.annotation.RequiresApi;

public final class u_2 implements LifecycleOwner {
    public static final b_2 k;
    public static final u_2 l;
    public final ReportFragment.ActivityInitializationListener j;
    public final Runnable i;
    public Handler g;
    public final LifecycleRegistry h;
    public int c;
    public boolean d = true;
    public int b;
    public boolean f = true;

    static {
        k = new b_2();
        l = new u_2();
    }

    public u_2() {
        LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
        h = lifecycleRegistry;
        // This runnable is removed from g in a() when an activity resumes.
        // Once no activity is resumed (or started), ON_PAUSE (and ON_STOP) are dispatched.
        Runnable delayedPauseRunnable = () -> {
            if (c == 0) {
                d = true;
                h.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }
            if (b == 0 && d) {
                h.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                f = true;
            }
        };
        i = delayedPauseRunnable;
        // Activity starts and resumes are routed to b() and a() respectively.
        ReportFragment.ActivityInitializationListener callbacks = new ReportFragment.ActivityInitializationListener() {
            @Override
            public final void onCreate() {
            }

            @Override
            public final void onResume() {
                u_2.this.a();
            }

            @Override
            public final void onStart() {
                u_2.this.b();
            }
        };
        j = callbacks;
    }

    // The first resumed activity either dispatches ON_RESUME or cancels the pending delayed callback.
    public final void a() {
        int count = c + 1;
        c = count;
        // Only the change of count from 0 to 1 matters. While d is set, ON_RESUME is dispatched
        // once and d is cleared; otherwise the pending runnable i is cancelled instead, which
        // requires g to have been set.
        if (count == 1) {
            if (d) {
                h.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                d = false;
                return;
            }
            Handler handler = g;
            java.util.Objects.requireNonNull(handler);
            handler.removeCallbacks(i);
        }
    }

    public final void b() {
        int count = b + 1;
        b = count;
        // ON_START is dispatched only when the count reaches 1 while f is still set, and clearing
        // f stops repeats.
        if (count == 1 && f) {
            h.handleLifecycleEvent(Lifecycle.Event.ON_START);
            f = false;
        }
    }

    @Override // androidx.lifecycle.LifecycleOwner
    public final Lifecycle getLifecycle() {
        return this.h;
    }

    @RequiresApi(29)
    public static final class a_2 {
        public static final void a(Activity activity, Application.ActivityLifecycleCallbacks callback) {
            activity.registerActivityLifecycleCallbacks(callback);
        }
    }

    public static final class b_2 {
    }
}
