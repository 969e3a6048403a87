/*
 * Wraps a banner ad as a Runnable that ScarAdManager posts to the main thread to load it.
 */
package app.ads.scar;

import scarads.BannerAd;

//Banner show task
public final class BannerShowTask implements Runnable {
    public final BannerAd banner;

    public BannerShowTask(BannerAd banner) {
        this.banner = banner;
    }

    @Override
    public final void run() {
        this.banner.loadAd(null);
    }
}
