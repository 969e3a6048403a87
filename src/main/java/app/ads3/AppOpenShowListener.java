/*
 * Ends one showing of an app open ad. When the ad closes or fails to display, it reports false to
 * an AdResultCallback, drops the placement from the manager's appOpenAds map and destroys the ad.
 */
package app.ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

/**
 * Show-phase listener for an app open ad. Only closing the ad or a failed display has an effect.
 */
public final class AppOpenShowListener implements MaxAdListener {
    public final AppLovinAdManager manager;
    public final AdResultCallback callback;
    public final String placement;
    public final MaxAppOpenAd ad;

    public AppOpenShowListener(AppLovinAdManager manager, AdResultCallback callback, String placement, MaxAppOpenAd ad) {
        this.manager = manager;
        this.callback = callback;
        this.placement = placement;
        this.ad = ad;
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdClicked(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // The result is false on both paths, so the callback cannot tell a closed ad from one that
        // never showed.
        callback.onResult(false);
        // After removal and destroy, isAppOpenReady returns false until a new ad is put in
        // appOpenAds for this placement.
        manager.appOpenAds.remove(placement);
        ad.destroy();
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdHidden(MaxAd maxAd) {
        // The callback runs before cleanup, so anything it checks on the manager still finds this
        // placement's entry.
        callback.onResult(false);
        manager.appOpenAds.remove(placement);
        ad.destroy();
        Log.e("jsdk", "=====applovin=showopen=close=");
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoadFailed(String str, MaxError maxError) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoaded(MaxAd maxAd) {
    }
}
