package app.playback;

/**
 * Called right before a chain is composed with the shared transformers; sets up the shared
 * schedulers (see LoadingHelper).
 */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    /**
     * Has the same effect as RxTransformers.init and SchedulerHelper.prepare; each only calls
     * LoadingHelper.init.
     */
    public static void ioMain() {
        LoadingHelper.init();
    }
}
