/*
 * Reports whether one placement's MaxRewardedAd loaded, through NativeCallback.onLoadResult, and
 * logs both outcomes. A failed load removes the placement from the manager's rewardedAds map. The
 * reward and video callbacks do nothing, so reward handling during a showing is left to
 * RewardedShowListener.
 */
package app.ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import app.callback.NativeCallback;

public final class RewardedListener implements MaxRewardedAdListener {
    public final AppLovinAdManager manager;
    public final NativeCallback callback;
    public final String placement;
    public final MaxRewardedAd ad;

    public RewardedListener(AppLovinAdManager manager, NativeCallback callback, String placement, MaxRewardedAd ad) {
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
        // A display failure reloads the same ad, and its result is reported through the load
        // callbacks here.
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
        Log.e("jsdk", "=====applovin=loadreward=faild=");
        // The entry is removed before false is reported, so isRewardedReady is already false for
        // this placement.
        manager.rewardedAds.remove(placement);
        callback.onLoadResult(false);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoaded(MaxAd maxAd) {
        Log.e("jsdk", "=====applovin=loadreward=success=");
        // The ad stays in rewardedAds, ready for the show step.
        callback.onLoadResult(true);
    }

    @Override // com.applovin.mediation.MaxRewardedAdListener
    public final void onRewardedVideoCompleted(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxRewardedAdListener
    public final void onRewardedVideoStarted(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxRewardedAdListener
    public final void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
    }
}
