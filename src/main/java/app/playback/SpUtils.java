package app.playback;

import android.content.Context;

/**
 * Read access to the app's settings store for the base activity and popup (see LoginUtils).
 */
public final class SpUtils {
    private SpUtils() {
    }

    /**
     * Delegates to LoginUtils.getBoolean, so both classes read the same keys from one store.
     */
    public static boolean getBoolean(Context context, String key) {
        return LoginUtils.getBoolean(context, key);
    }
}
