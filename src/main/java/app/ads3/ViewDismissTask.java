/*
 * Deferred step that either shows an app-open ad through AdManager.showAppOpen or, if the activity
 * is finishing or destroyed, takes the view off screen and reports failure to the callback.
 */
package app.ads3;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public final class ViewDismissTask implements Runnable {
    public final Activity activity;
    public final String adUnitId;
    public final View view;
    public final AdResultCallback callback;
    public final AdManager adManager;
    public ViewDismissTask(AdManager adManager, Activity activity, String adUnitId, View view, AdResultCallback callback) {
        this.adManager = adManager;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final AdManager adManager = this.adManager;
        final Activity activity = this.activity;
        final String adUnitId = this.adUnitId;
        final View view = this.view;
        final AdResultCallback callback = this.callback;
        if (activity.isDestroyed() || activity.isFinishing()) {
            // The parent is cast to FrameLayout, so a view under any other parent type throws
            // here; a detached view skips removal.
            FrameLayout parent = ((FrameLayout) view.getParent());
            if (parent != null) parent.removeView(view);
            // Failure is reported whether or not the view had a parent.
            callback.onShowResult(false);
        } else {
            adManager.showAppOpen(adUnitId, view, activity, callback, true);
        }
    }
}
