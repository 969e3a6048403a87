package app.ads3;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;

/**
 * Shows a loaded AdMob app-open ad. The served Mobile Ads SDK shows an app-open ad through an
 * AppOpenAdView, so the view is laid over the activity's window (MATCH_PARENT) and removed again
 * when the ad closes. The Callback gets the three full-screen events: shown once the view is
 * attached, dismissed when the ad closes, failed when there is no ad or no live activity.
 */
public final class AppOpenDisplay {
    private AppOpenDisplay() {
    }

    public abstract static class Callback {
        public void onAdDismissedFullScreenContent() {
        }

        public void onAdFailedToShowFullScreenContent(String error) {
        }

        public void onAdShowedFullScreenContent() {
        }
    }

    /**
     * callback must not be null. Each early return reports through it.
     */
    public static void show(AppOpenAd ad, Activity activity, final Callback callback) {
        if (ad == null) {
            callback.onAdFailedToShowFullScreenContent("no app-open ad loaded");
            return;
        }
        // A finishing or destroyed activity can no longer take a view on its window.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.onAdFailedToShowFullScreenContent("no live activity to show the ad in");
            return;
        }
        final AppOpenAdView adView = new AppOpenAdView(activity);
        // The close listener is set before the ad and the view are attached, so a close is never
        // missed.
        adView.setAppOpenAdPresentationCallback(new AppOpenAdPresentationCallback() {
            @Override
            public void onAppOpenAdClosed() {
                // The parent is checked because the view may already have left the window.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
                callback.onAdDismissedFullScreenContent();
            }
        });
        adView.setAppOpenAd(ad);
        ((FrameLayout) activity.getWindow().getDecorView()).addView(adView, new FrameLayout.LayoutParams(-1, -1));
        // Reported right after the view is attached, not on an impression event from the ad.
        callback.onAdShowedFullScreenContent();
    }
}
