/*
 * Reward ad callback that forwards each result with type "reward" to AdSdk's appOpenDispatcher;
 * preloading a new rewarded ad needs reportClose true, which is fixed false, and onShowResult does
 * nothing.
 */
package app.ads4;

import app.ads3.AdResultCallback;

import com.core.gamecore.AdSdk;

public final class RewardAdCloseStep implements AdResultCallback {
    public final AdSdk sdk;
    public final String adType = "reward";
    public final boolean reportClose = false;

    public RewardAdCloseStep(AdSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResult(boolean success) {
        this.sdk.appOpenDispatcher.onResult(this.adType, success);
        if (this.reportClose) {
            this.sdk.preloadRewarded(this.adType);
        }

    }

    @Override
    public void onShowResult(boolean result) {
    }
}
