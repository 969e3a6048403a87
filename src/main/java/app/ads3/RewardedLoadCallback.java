/*
 * Load callback for one RewardedAd and unit id: success stores the ad in adManager.rewardedAds and
 * reports true to the NativeCallback, while failure removes that unit's entry and reports false.
 */
package app.ads3;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.callback.NativeCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final NativeCallback loadListener;
    public final String adUnitId;
    public final AdManager adManager;
    /**
     * Held here because onRewardedAdLoaded receives no ad to store.
     */
    public final RewardedAd rewardedAd;
    public RewardedLoadCallback(AdManager adManager, String adUnitId, NativeCallback loadListener, RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
        this.adManager = adManager;
        this.adUnitId = adUnitId;
        this.loadListener = loadListener;
    }

    @Override
    public final void onRewardedAdFailedToLoad(int errorCode) {
        Log.e("jsdk", "hasreward=========onAdFailedToLoad====");
        adManager.rewardedAds.remove(adUnitId);
        loadListener.onLoadResult(false);
    }

    @Override
    public final void onRewardedAdLoaded() {
        Log.e("jsdk", "hasreward=========onAdLoaded====");
        // Replaces any ad stored earlier under the same unit id.
        adManager.rewardedAds.put(adUnitId, rewardedAd);
        loadListener.onLoadResult(true);
    }
}
