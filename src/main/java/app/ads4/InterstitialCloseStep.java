/*
 * Interstitial result callback that reports a close to AdSdk's interstitial dispatcher and, unlike
 * the other interstitial callbacks here, forwards every show result, failures included. The
 * preload after a close runs only if reportClose is true, and it is fixed to false.
 */
package app.ads4;

import app.ads3.AdResultCallback;

import com.core.gamecore.AdSdk;

public final class InterstitialCloseStep implements AdResultCallback {
    public final AdSdk sdk;

    public final String adType = "inter";
    public final boolean reportClose = false;

    public InterstitialCloseStep(AdSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResult(boolean success) {
        this.sdk.interstitialDispatcher.onClosed(this.adType);
        if (this.reportClose) {
            this.sdk.preloadInterstitial(this.adType);
        }

    }

    @Override
    public void onShowResult(boolean success) {
        this.sdk.interstitialDispatcher.onResult(this.adType, success);
    }
}
