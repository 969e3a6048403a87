package app.playback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Called right before a server chain is composed with MainThreadScheduler: makes sure the shared
 * io and main-thread schedulers are set up, once, before the first chain uses them.
 */
public final class LoadingHelper {
    private static volatile Scheduler main;
    private static volatile Scheduler io;

    private LoadingHelper() {
    }

    public static void init() {
        // The volatile fields let the unlocked check see fully set schedulers; the lock stops two
        // threads from both creating them.
        if (main == null || io == null) {
            synchronized (LoadingHelper.class) {
                if (main == null) {
                    main = AndroidSchedulers.mainThread();
                }
                if (io == null) {
                    io = Schedulers.io();
                }
            }
        }
    }

    /**
     * This and the methods below all just call init.
     */
    public static void prepare() {
        init();
    }

    public static void show() {
        init();
    }

    public static void showLoading() {
        init();
    }

    public static void ensureInitialized() {
        init();
    }

    public static void ensureScheduler() {
        init();
    }

    public static void schedulers() {
        init();
    }
}
