package app.ads3;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/**
 * Keeps pendingAds and rewardedAds in step with the full-screen ad's lifecycle.
 */
public final class FullScreenAdCallback extends RewardedAdCallback {
    public final AdResultCallback resultCallback;
    public final String adUnitId;
    public final AdManager adManager;
    public FullScreenAdCallback(AdManager adManager, String adUnitId, AdResultCallback resultCallback) {
        this.adManager = adManager;
        this.adUnitId = adUnitId;
        this.resultCallback = resultCallback;
    }
    @Override
    public final void onRewardedAdClosed() {
        // Read before removal: the result is true only if the unit id was still pending at
        // dismissal.
        resultCallback.onResult(adManager.pendingAds.contains(adUnitId));
        adManager.pendingAds.remove(adUnitId);
    }
    @Override
    public final void onRewardedAdFailedToShow(int errorCode) {
        // A full-screen ad shows once, so both the failed and the shown paths drop it from
        // rewardedAds.
        adManager.rewardedAds.remove(adUnitId);
        resultCallback.onResult(false);
    }
    @Override
    public final void onRewardedAdOpened() {
        adManager.rewardedAds.remove(adUnitId);
    }

    /**
     * The earned reward is recorded for the unit; onRewardedAdClosed reports it.
     */
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        if (!adManager.pendingAds.contains(adUnitId)) {
            adManager.pendingAds.add(adUnitId);
        }
    }
}
