// Stand-in: replaces com.safedk.android.internal.DexBridge of the SafeDK instrumentation. It only
// logs that the application's onCreate started; no SafeDK runtime exists in this build.
package com.safedk.android.internal;

import android.content.Context;
import android.util.Log;

public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context application) {
        Log.d("SafeDK", "app class onCreate: " + (application != null ? application.getClass().getName() : "null"));
    }
}
