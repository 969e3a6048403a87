/*
 * Reports whether one placement's MaxInterstitialAd loaded, through NativeCallback.onLoadResult,
 * and logs both outcomes.
 */
package app.ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import app.callback.NativeCallback;

public final class InterstitialLoadLogListener implements MaxAdListener {
    public final AppLovinAdManager manager;
    public final NativeCallback callback;
    public final String placement;
    public final MaxInterstitialAd ad;

    public InterstitialLoadLogListener(AppLovinAdManager manager, NativeCallback callback, String placement, MaxInterstitialAd ad) {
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
        // A display failure triggers a reload of the same ad, and its result arrives through this
        // listener's load callbacks.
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
        Log.e("jsdk", "=====applovin=loadFull=faild=");
        // The entry is removed before false is reported, so isInterstitialReady already returns
        // false for this placement when the callback runs.
        manager.interstitials.remove(placement);
        callback.onLoadResult(false);

    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoaded(MaxAd maxAd) {
        // The ad stays in interstitials for a later show.
        callback.onLoadResult(true);
        Log.e("jsdk", "=====applovin=loadFull=success=");
    }
}
