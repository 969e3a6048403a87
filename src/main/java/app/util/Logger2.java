package app.util;

import android.util.Log;

import io.reactivex.rxjava3.exceptions.Exceptions;

/**
 * The app's debug log: static one-line messages under a fixed tag, tagged messages through the
 * shared instance, and the check that rethrows fatal errors caught by Rx helpers.
 */
public class Logger2 {
    public static final String TAG = "MusicApp";
    private static final int MAX_TAG_LENGTH = 23;
    private static final String TAG_PREFIX = "App-";
    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 get() {
        return INSTANCE;
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into "null", so Log.d never gets null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Builds a log tag "App-<name>", cut to the 23 characters a log tag may have. */
    public static String tagWithPrefix(String name) {
        // For example, "PlaybackServiceController" gives "App-PlaybackServiceController" (29
        // characters), which is cut to "App-PlaybackServiceCont". A null name gives "App-null".
        String tag = TAG_PREFIX + name;
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }

    /** Rethrows errors that must not be swallowed (VirtualMachineError, ThreadDeath, LinkageError). */
    public static void handleError(Throwable t) {
        Exceptions.throwIfFatal(t);
    }
}
