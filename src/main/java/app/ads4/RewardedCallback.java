/*
 * Load callback in the rewarded-ad waterfall for one placement: on failure it calls loadRewarded
 * again with the same iterator, so the next untried unit is loaded; on success it drops the
 * placement's saved iterator and tells the rewarded dispatcher the placement is ready.
 */
package app.ads4;

import com.core.gamecore.AdSdk;

import java.util.Iterator;

import app.callback.NativeCallback;

public final class RewardedCallback implements NativeCallback {
    public final AdSdk sdk;
    public final String key;
    public final Iterator remaining;

    public RewardedCallback(AdSdk sdk, String key, Iterator remaining) {
        this.sdk = sdk;
        this.key = key;
        this.remaining = remaining;
    }

    @Override
    public void onResult(boolean success) {
        AdSdk sdk = this.sdk;
        String key = this.key;
        Iterator remaining = this.remaining;
        if (!success) {
            sdk.loadRewarded(key, remaining, false);
        } else {
            sdk.rewardedIterators.remove(key);
            sdk.rewardedDispatcher.onReady(key);
        }
    }
}
