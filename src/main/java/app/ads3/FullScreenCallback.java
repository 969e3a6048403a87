/*
 * Forwards events of a shown interstitial to an AdResultCallback and keeps manager.interstitials
 * current. The unit is removed as soon as the ad opens or fails to show, so isInterstitialReady
 * turns false and the next show needs a new load. Opening sends onShowResult(true) plus a tracking
 * event, a failed show sends onShowResult(false), and closing sends onResult(false).
 */
package app.ads3;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import app.ads4.AppConfig;

public final class FullScreenCallback extends AdListener {
    public final AdManager manager;
    public final String placementId;
    public final AdResultCallback callback;

    public FullScreenCallback(AdManager adManager, AdResultCallback adResultCallback, String str) {
        this.manager = adManager;
        this.callback = adResultCallback;
        this.placementId = str;
    }

    @Override
    public final void onAdClosed() {
        Log.e("jsdk", "The ad was dismissed.");
        this.callback.onResult(false);
    }

    public final void onAdFailedToShow() {
        Log.e("jsdk", "The ad failed to show.");
        this.manager.interstitials.remove(this.placementId);
        this.callback.onShowResult(false);
    }

    @Override
    public final void onAdOpened() {
        this.manager.interstitials.remove(this.placementId);
        callback.onShowResult(true);
        AppConfig.trackEvent("展示大屏", "展示成功");
        Log.e("jsdk", "The ad was shown.");
    }
}
