/*
 * Runnable that ScarAdManager posts to the main thread to load an interstitial ad. On a successful
 * load it records the loader in the owner's loadedAds under the request's placement id. Only the
 * loaded callback is overridden here, so a failed load records nothing.
 */
package app.ads.scar;

import loading.AdLoadListener;
import loading.AdRequestInfo;
import scarads.InterstitialAd;

//Interstitial load task
public final class InterstitialLoadTask implements Runnable {
    public final ScarAdManager owner;
    public final InterstitialAd loader;
    public final AdRequestInfo request;

    public InterstitialLoadTask(ScarAdManager owner, InterstitialAd loader, AdRequestInfo request) {
        this.owner = owner;
        this.loader = loader;
        this.request = request;
    }

    @Override
    public final void run() {
        loader.loadAd(new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                InterstitialLoadTask task = InterstitialLoadTask.this;
                task.owner.loadedAds.put(task.request.placementId, task.loader);
            }
        });
    }
}
