// Stand-in: replaces com.safedk.android.utils.Logger of the SafeDK instrumentation, which no
// registry here serves. It writes the trace lines to the Android log at debug level.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private static final String DEFAULT_TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
