/*
 * Ends one showing of an interstitial. When the ad closes or fails to display, it reports false to
 * the AdResultCallback, removes the placement from the manager's interstitials map and destroys
 * the ad.
 */
package app.ads3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Show-phase listener for an interstitial. Only closing the ad or a failed display has an effect.
 */
public final class InterstitialListener implements MaxAdListener {
    public final AppLovinAdManager manager;
    public final AdResultCallback callback;
    public final String placement;
    public final MaxInterstitialAd ad;

    public InterstitialListener(AppLovinAdManager manager, AdResultCallback callback, String placement, MaxInterstitialAd ad) {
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
        // False is reported whether display failed or the ad was closed, so this result does not
        // show whether the ad was seen.
        callback.onResult(false);
        // After this, isInterstitialReady returns false until a new ad is put in the map for this
        // placement.
        manager.interstitials.remove(placement);
        ad.destroy();
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdHidden(MaxAd maxAd) {
        // The callback runs before the entry is removed and the ad destroyed.
        callback.onResult(false);
        manager.interstitials.remove(placement);
        ad.destroy();
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoadFailed(String str, MaxError maxError) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoaded(MaxAd maxAd) {
    }
}
