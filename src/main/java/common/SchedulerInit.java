package common;

import app.playback.LoadingHelper;

/**
 * Called right before a chain is composed with the shared scheduler transformers; makes sure the
 * shared io and main-thread schedulers are set up (see LoadingHelper).
 */
public final class SchedulerInit {
    private SchedulerInit() {
    }

    public static void init() {
        LoadingHelper.init();
    }

    /**
     * The same as init; both names run LoadingHelper.init.
     */
    public static void ensure() {
        init();
    }
}
