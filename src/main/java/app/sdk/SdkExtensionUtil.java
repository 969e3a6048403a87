/*
 * Reports the SDK extension version: it reads the value through SdkExtensions only on API 30 or
 * higher and returns 0 on lower versions.
 */
package app.sdk;

import android.os.Build;
import android.os.ext.SdkExtensions;

import androidx.annotation.RequiresApi;

public final class SdkExtensionUtil {
    public static final int getSdkExtensionVersion() {
        return Build.VERSION.SDK_INT >= 30 ? SdkExtensionVersion.instance.getExtensionVersion() : 0;
    }

    /**
     * This class is reached only through the API 30 check in getSdkExtensionVersion.
     */
    @RequiresApi(30)
    public static final class SdkExtensionVersion {
        public static final SdkExtensionVersion instance = new SdkExtensionVersion();

        public final int getExtensionVersion() {
            return SdkExtensions.getExtensionVersion(1000000);
        }
    }
}
