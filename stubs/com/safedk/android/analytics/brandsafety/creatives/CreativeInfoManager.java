// Stand-in: replaces com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager of
// the SafeDK instrumentation. a(sdkPackage, path, stream) records which SDK package opened which
// file and hands the stream back unchanged.
package com.safedk.android.analytics.brandsafety.creatives;

import android.util.Log;

import java.io.FileOutputStream;

public final class CreativeInfoManager {
    private CreativeInfoManager() {
    }

    public static FileOutputStream a(String sdkPackage, String path, FileOutputStream stream) {
        Log.d("SafeDKFiles", sdkPackage + " opened " + path);
        return stream;
    }
}
