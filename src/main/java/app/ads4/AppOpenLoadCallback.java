package app.ads4;

import com.core.gamecore.AdSdk;

import java.util.Iterator;

import app.callback.NativeCallback;

/**
 * App-open load chain: on failure the next unit of the same iterator is loaded; on success the
 * key's iterator is dropped, so the next load starts from the first unit again, and every
 * listener is told that an ad can be shown.
 */
public final class AppOpenLoadCallback implements NativeCallback {
    public final AdSdk sdk;
    public final String key;
    public final Iterator remaining;

    public AppOpenLoadCallback(AdSdk sdk, String key, Iterator remaining) {
        this.sdk = sdk;
        this.key = key;
        this.remaining = remaining;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            // The same iterator is passed on, so the chain continues with the next unit rather
            // than restarting.
            sdk.loadAppOpen(key, remaining, false);
        } else {
            // With the iterator removed, the next app-open load begins at the first unit again.
            sdk.appOpenIterators.remove(key);
            for (AdEventListener listener : sdk.listeners) {
                listener.onShown();
            }
        }
    }
}
