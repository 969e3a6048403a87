package app.playback;

/**
 * Called right before a chain is composed with the shared transformers; sets up the shared
 * schedulers (see LoadingHelper).
 */
public final class RxTransformers {
    private RxTransformers() {
    }

    /**
     * Has the same effect as RxSchedulers.ioMain and SchedulerHelper.prepare; each only calls
     * LoadingHelper.init.
     */
    public static void init() {
        LoadingHelper.init();
    }
}
