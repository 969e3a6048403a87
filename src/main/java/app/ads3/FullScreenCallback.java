package app.ads3;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads4.AppConfig;

/**
 * Once an interstitial is shown, or fails to show, it is removed from the cache, so each loaded ad
 * is shown at most once.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final AdManager manager;
    public final String placementId;
    public final AdResultCallback callback;

    public FullScreenCallback(AdManager adManager, AdResultCallback adResultCallback, String str) {
        this.manager = adManager;
        this.callback = adResultCallback;
        this.placementId = str;
    }

    /**
     * Dismissal reports only onResult(false) and leaves the cache unchanged.
     */
    public final void onAdDismissedFullScreenContent() {
        Log.e("jsdk", "The ad was dismissed.");
        this.callback.onResult(false);
    }

    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("jsdk", "The ad failed to show.");
        this.manager.interstitialAds.remove(this.placementId);
        this.callback.onShowResult(false);
    }

    public final void onAdShowedFullScreenContent() {
        this.manager.interstitialAds.remove(this.placementId);
        callback.onShowResult(true);
        AppConfig.trackEvent("展示大屏", "展示成功");
        Log.e("jsdk", "The ad was shown.");
    }
}
