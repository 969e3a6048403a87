package app.ads3;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Keeps pendingAds and nativeAds in step with the full-screen ad's lifecycle.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final AdResultCallback resultCallback;
    public final String adUnitId;
    public final AdManager adManager;
    public FullScreenAdCallback(AdManager adManager, String adUnitId, AdResultCallback resultCallback) {
        this.adManager = adManager;
        this.adUnitId = adUnitId;
        this.resultCallback = resultCallback;
    }
    @Override
    public final void onAdDismissedFullScreenContent() {
        // Read before removal: the result is true only if the unit id was still pending at
        // dismissal.
        resultCallback.onResult(adManager.pendingAds.contains(adUnitId));
        adManager.pendingAds.remove(adUnitId);
    }
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A full-screen ad shows once, so both the failed and the shown paths drop it from
        // nativeAds.
        adManager.nativeAds.remove(adUnitId);
    }
    @Override
    public final void onAdShowedFullScreenContent() {
        adManager.nativeAds.remove(adUnitId);
    }
}
