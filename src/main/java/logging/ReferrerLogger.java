package logging;

import android.util.Log;

/** Log lines of the install-referrer connection. */
public final class ReferrerLogger {
    public static final String TAG = "InstallReferrerClient";

    /**
     * Static helpers only; the private constructor keeps other classes from creating instances.
     */
    private ReferrerLogger() {
    }

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
