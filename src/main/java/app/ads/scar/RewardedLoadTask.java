/*
 * Runnable that ScarAdManager posts to the main thread to load a rewarded ad. On success it stores
 * the loader in the owner's loadedAds under the request's placement id. Only the loaded callback
 * is overridden, so a failure records nothing.
 */
package app.ads.scar;

import loading.AdLoadListener;
import loading.AdRequestInfo;
import scarads.RewardedAd;

//Rewarded load task
public final class RewardedLoadTask implements Runnable {
    public final ScarAdManager owner;
    public final RewardedAd loader;
    public final AdRequestInfo request;

    public RewardedLoadTask(ScarAdManager owner, RewardedAd loader, AdRequestInfo request) {
        this.owner = owner;
        this.loader = loader;
        this.request = request;
    }

    @Override
    public final void run() {
        loader.loadAd(new AdLoadListener() {
            @Override
            public final void onAdLoaded() {
                RewardedLoadTask task = RewardedLoadTask.this;
                task.owner.loadedAds.put(task.request.placementId, task.loader);
            }
        });
    }
}
