/*
 * Load callback for one interstitial placement's waterfall: when a unit fails, loadInterstitial is
 * called again with the shared iterator and the same listener, moving on to the next unit. When
 * one loads, the saved iterator is removed, the dispatcher hears onLoaded for the placement, and a
 * non-null listener receives true.
 */
package app.ads4;

import com.core.gamecore.AdSdk;

import java.util.Iterator;

import app.callback.NativeCallback;

public final class RemoveAdAndNotifyRetry implements NativeCallback {
    public final AdSdk sdk;
    public final String key;
    public final Iterator remaining;
    public final NativeCallback listener;

    public RemoveAdAndNotifyRetry(AdSdk sdk, String key, Iterator remaining, NativeCallback listener) {
        this.sdk = sdk;
        this.key = key;
        this.remaining = remaining;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success) {
        AdSdk sdk = this.sdk;
        String key = this.key;
        Iterator remaining = this.remaining;
        NativeCallback listener = this.listener;
        if (!success) {
            sdk.loadInterstitial(key, remaining, false, listener);
        } else {
            sdk.interstitialIterators.remove(key);
            sdk.interstitialDispatcher.onLoaded(key);
            if (listener != null) {
                listener.onResult(true);
            }
        }
    }
}
