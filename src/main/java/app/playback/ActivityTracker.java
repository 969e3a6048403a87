/*
 * Keeps BaseApp's view of its activities current as a lifecycle callback: retryCount counts
 * created minus destroyed activities, screenMode counts started minus stopped ones, and activity
 * and currentActivity point at the latest started or resumed one. When the created-minus-destroyed
 * count falls to 0, both references are cleared.
 */
package app.playback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.library.musicplay.AbsBaseActivity;
import com.library.musicplay.BaseApp;

import app.util.Logger2;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final BaseApp baseApp;
    public ActivityTracker(BaseApp val) {
        baseApp = val;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger2.d("app=====onActivityCreated=");
        baseApp.retryCount++;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        baseApp.retryCount--;
        // Closing one screen while another is still alive keeps the references, since the count is
        // above 0.
        if (baseApp.retryCount == 0) {
            baseApp.activity = null;
            baseApp.currentActivity = null;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        baseApp.activity = activity;
        if (activity instanceof AbsBaseActivity) {
            baseApp.currentActivity = (AbsBaseActivity)activity;
        }

        // The foreground listener is told on each resume unless isMumaType() is true.
        if (!baseApp.isMumaType()) {
            baseApp.foregroundListener.onForeground();
        }

        Logger2.d("===onresume==" + activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Logger2.d("app=====onActivityStarted=" + activity);
        baseApp.screenMode++;
        baseApp.activity = activity;
        if (activity instanceof AbsBaseActivity) {
            baseApp.currentActivity = (AbsBaseActivity)activity;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Logger2.d("app=====onActivityStopped=" + activity);
        baseApp.screenMode--;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
