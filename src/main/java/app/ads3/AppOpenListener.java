/*
 * Turns the load outcome of one placement's MaxAppOpenAd into a NativeCallback result. A failed
 * load also removes the placement from the manager's appOpenAds map.
 */
package app.ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import app.callback.NativeCallback;

public final class AppOpenListener implements MaxAdListener {
    public final AppLovinAdManager manager;
    public final NativeCallback callback;
    public final String placement;
    public final MaxAppOpenAd ad;

    public AppOpenListener(AppLovinAdManager manager, NativeCallback callback, String placement, MaxAppOpenAd ad) {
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
        // A display failure starts a new load of the same ad, and that result comes back through
        // onAdLoaded or onAdLoadFailed here.
        ad.loadAd();
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdHidden(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoadFailed(String str, MaxError maxError) {
        Log.e("jsdk", "=====applovin=loadopen=faild=");
        // The entry is removed before reporting, so a caller reacting to false already sees
        // isAppOpenReady return false for this placement.
        manager.appOpenAds.remove(placement);
        callback.onLoadResult(false);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoaded(MaxAd maxAd) {
        Log.e("jsdk", "=====applovin=loadopen=succ=");
        // On success the ad stays in appOpenAds, ready for the show step.
        callback.onLoadResult(true);
    }
}
