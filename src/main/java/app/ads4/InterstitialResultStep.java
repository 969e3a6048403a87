/*
 * Interstitial result callback under type "inter": a result reports a close to AdSdk's
 * interstitial dispatcher, and a show is passed on only when it succeeded. No preload follows the
 * close, as reportClose is fixed false.
 */
package app.ads4;

import app.ads3.AdResultCallback;

import com.core.gamecore.AdSdk;

public final class InterstitialResultStep implements AdResultCallback {
    public final AdSdk sdk;

    public final String adType = "inter";
    public final boolean reportClose = false;

    public InterstitialResultStep(AdSdk sdk) {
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
        if (success) {
            this.sdk.interstitialDispatcher.onResult(this.adType, success);
        }
    }
}
