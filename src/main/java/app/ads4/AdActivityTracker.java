/*
 * Keeps AdSdk told which activity is in front and counts how many times an ad activity is started
 * again while one is alive. As application lifecycle callbacks, it writes AdSdk's currentActivity,
 * createdActivity and loadState. When an ad activity is destroyed, a positive count is reported to
 * AdSdk's listeners as event "full" and then reset to 0.
 */
package app.ads4;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.gamecore.AdSdk;
import com.google.android.gms.ads.AdActivity;

public final class AdActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final AdSdk sdk;

    public AdActivityTracker(AdSdk sdk) {
        this.sdk = sdk;
    }

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        this.sdk.currentActivity = activity;
    }

    /**
     * For example, an ad activity started once and then restarted twice leaves loadState at 2, so
     * destroying it notifies "full" with 2; with no restarts nothing is reported.
     */
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof AdActivity) {
            this.sdk.createdActivity = null;
            if (this.sdk.loadState > 0) {
                this.sdk.notifyListeners("full", this.sdk.loadState);
                this.sdk.loadState = 0;
            }

        }
    }

    public void onActivityPaused(@NonNull Activity activity) {
    }

    public void onActivityResumed(@NonNull Activity activity) {
    }

    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    public void onActivityStarted(@NonNull Activity activity) {
        this.sdk.currentActivity = activity;
        // Any ad activity start while createdActivity is set adds to the count, whether or not it
        // is the same instance.
        if (activity instanceof AdActivity) {
            if (this.sdk.createdActivity == null) {
                this.sdk.createdActivity = activity;
                this.sdk.loadState = 0;
            } else {
                ++this.sdk.loadState;
            }

        }
    }

    public void onActivityStopped(@NonNull Activity activity) {
    }
}
