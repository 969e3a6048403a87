package app.playback;

/**
 * Called right before a chain is composed with the shared transformers; sets up the shared
 * schedulers (see LoadingHelper).
 */
public final class SchedulerHelper {
    private SchedulerHelper() {
    }

    /**
     * Has the same effect as RxSchedulers.ioMain and RxTransformers.init; each only calls
     * LoadingHelper.init.
     */
    public static void prepare() {
        LoadingHelper.init();
    }
}
