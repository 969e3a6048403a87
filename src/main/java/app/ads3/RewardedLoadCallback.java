package app.ads3;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.listeners.NativeCallback;

/**
 * Keeps a loaded rewarded ad under its unit id and reports the outcome to the listener.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final NativeCallback loadListener;
    public final String adUnitId;
    public final AdManager adManager;
    public RewardedLoadCallback(AdManager adManager, String adUnitId, NativeCallback loadListener) {
        this.adManager = adManager;
        this.adUnitId = adUnitId;
        this.loadListener = loadListener;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e("jsdk", "hasreward=========onAdFailedToLoad====");
        // Drop any ad stored earlier for this unit so a failed reload leaves no stale entry.
        adManager.nativeAds.remove(adUnitId);
        loadListener.onLoadResult(false);
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        Log.e("jsdk", "hasreward=========onAdLoaded====");
        // Put replaces an older ad under the same id, and it is stored before the listener is
        // told, so the listener can read it at once.
        adManager.nativeAds.put(adUnitId, rewardedAd);
        loadListener.onLoadResult(true);
    }
}
