/*
 * Tracks one showing of a rewarded ad. Video start reports a successful show, a granted reward
 * adds the placement to manager.rewardedPlacements, and close reports whether that record exists,
 * then clears it and drops the placement's ad. A display failure reports false to both callback
 * methods.
 */
package app.ads3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public final class RewardedShowListener implements MaxRewardedAdListener {
    public final AppLovinAdManager manager;
    public final AdResultCallback callback;
    public final String placement;

    public RewardedShowListener(AppLovinAdManager manager, AdResultCallback callback, String placement) {
        this.manager = manager;
        this.callback = callback;
        this.placement = placement;
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdClicked(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // A failed display reports false for both the show and the final result, and the ad is
        // left in rewardedAds.
        callback.onShowResult(false);
        callback.onResult(false);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdHidden(MaxAd maxAd) {
        // contains is read before remove, so a reward granted during this showing yields true, and
        // closing before any reward yields false.
        callback.onResult(manager.rewardedPlacements.contains(placement));
        // Clearing the record keeps a later showing of the same placement from inheriting this
        // reward.
        manager.rewardedPlacements.remove(placement);
        // After this, isRewardedReady returns false until a new ad is stored for the placement.
        manager.rewardedAds.remove(placement);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoadFailed(String str, MaxError maxError) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoaded(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxRewardedAdListener
    public final void onRewardedVideoCompleted(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxRewardedAdListener
    public final void onRewardedVideoStarted(MaxAd maxAd) {
        callback.onShowResult(true);
    }

    @Override // com.applovin.mediation.MaxRewardedAdListener
    public final void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {

        // The reward is only recorded here and reported at close, so the callback's onResult runs
        // once the ad is hidden.
        manager.rewardedPlacements.add(placement);
    }
}
