package rx;

import app.playback.LoadingHelper;

/**
 * Makes sure the RxJava schedulers (IO and Android main thread) are set up before a chain that
 * switches threads is built.
 */
public final class RxHelper {
    private RxHelper() {
    }

    public static void init() {
        LoadingHelper.init();
    }

    /**
     * prepare and applySchedulers do exactly what init does.
     */
    public static void prepare() {
        init();
    }

    public static void applySchedulers() {
        init();
    }
}
