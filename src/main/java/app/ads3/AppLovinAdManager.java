/*
 * Keeps AppLovin MAX ad objects per placement in public maps, answers whether each kind is ready
 * to show, and places, reuses or rebuilds banners inside a caller's container. The constructor
 * keeps the application context, creates the maps, selects MAX mediation, mutes ads and starts SDK
 * initialization. The listener classes share these maps: they drop a placement when its load fails
 * or after its ad is shown, and they append CachedAd entries to nativeAds lists. hasNativeAd
 * creates a placement's list on its first call, and the native and MREC listeners expect that list
 * to exist when they add to it.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import adcache.CachedAd;
import app.callback.NativeCallback;

public final class AppLovinAdManager {
    public static AppLovinAdManager instance;
    public Context context;
    /**
     * True from a banner load request in showBanner until that banner's listener reports success
     * or failure. With bannerLoadingAd it lets a repeat call tell whether the cached view is still
     * waiting for its first load.
     */
    public boolean bannerLoading;
    private String bannerLoadingAd;
    /**
     * Time in milliseconds of the latest banner load request. It is one value for every banner
     * placement, so a new load for one placement restarts the 15-minute reuse window for all of
     * them.
     */
    public long lastBannerLoadTime;
    /**
     * Placement to MaxInterstitialAd. Load listeners remove an entry when its load fails, and
     * InterstitialListener removes it after close or a failed display, so a missing key reads as
     * not ready.
     */
    public HashMap interstitials;
    /**
     * Placement to MaxAppOpenAd, pruned the same way by the app open load and show listeners.
     */
    public HashMap appOpenAds;
    /**
     * Placement to MaxRewardedAd. The rewarded load listeners remove an entry on load failure, and
     * RewardedShowListener removes it after close.
     */
    public HashMap rewardedAds;
    /**
     * Placement to the MaxAdView built by showBanner. The failure listeners remove entries by the
     * ad unit id the SDK reports, which equals the key when the placement string is the ad unit id
     * given to MaxAdView.
     */
    public HashMap<String, MaxAdView> bannerViews;
    /**
     * Placement to a List of CachedAd. hasNativeAd creates and prunes each list, and
     * NativeAdListener and MrecListener append to it.
     */
    public HashMap nativeAds;
    /**
     * Set by the native and MREC listeners on each successful load and stored as that CachedAd's
     * load time.
     */
    public long lastAdLoadTime;
    /**
     * Placements whose reward was granted during the current showing. RewardedShowListener adds a
     * placement on reward and removes it after close.
     */
    public ArrayList rewardedPlacements = new ArrayList();

    /**
     * Only the application context is kept, so the manager does not hold on to whichever Activity
     * or Context created it.
     */
    public AppLovinAdManager(Context context) {
        new ArrayList<>();
        this.context = context.getApplicationContext();
        this.interstitials = new HashMap();
        this.appOpenAds = new HashMap();
        this.rewardedAds = new HashMap();
        this.bannerViews = new HashMap();
        this.nativeAds = new HashMap();
        // The provider and mute settings are applied before initializeSdk, so they are already set
        // when initialization starts.
        AppLovinSdk.getInstance(this.context).setMediationProvider("max");
        AppLovinSdk.getInstance(this.context).getSettings().setMuted(true);
        AppLovinSdk.initializeSdk(this.context, new AppLovinInitListener());
    }

    /**
     * Puts the banner for a placement into container and reports through callback.onLoadResult. A
     * cached view loaded less than 15 minutes ago is moved into container and reused. An older
     * cached view is detached, destroyed and dropped. In that case, and when nothing is cached, a
     * new adaptive MaxAdView is created, added and loaded.
     */
    public final void showBanner(Activity activity, String ad, FrameLayout container, NativeCallback callback) {
        if (this.bannerViews.containsKey(ad)) {
            Log.e("jsdk", "showBanner==containskey=");
            // parent is read before any move, so the checks below still see the container the view
            // was in when the call began.
            ViewGroup parent = (ViewGroup) ((MaxAdView) this.bannerViews.get(ad)).getParent();
            // A cached banner younger than 15 minutes is reused
            if (System.currentTimeMillis() - lastBannerLoadTime < 15 * 60 * 1000) {
                // An Android view can have only one parent, so a view sitting in another container
                // has its refresh paused and is detached before it is added to the new one.
                if (parent != null && parent != container) {
                    ((MaxAdView) this.bannerViews.get(ad)).setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                    ((MaxAdView) this.bannerViews.get(ad)).stopAutoRefresh();
                    parent.removeView((View) this.bannerViews.get(ad));
                }
                // Example: a view in container A shown into B is detached from A above and added
                // to B here. A view with no parent is simply added. A view already in container is
                // left alone.
                if (parent == null || parent != container) {
                    container.addView((View) this.bannerViews.get(ad));
                    ((MaxAdView) this.bannerViews.get(ad)).startAutoRefresh();
                }
                // If this placement's first load is still pending, a new listener replaces the old
                // one so that this call's callback receives the outcome. Otherwise the cached
                // banner is reported ready at once.
                if (bannerLoading && ad.equals(bannerLoadingAd)) {
                    Log.e("jsdk", "showBanner=applovin=loading=");
                    MaxAdView adView = ((MaxAdView) this.bannerViews.get(ad));
                    adView.setListener(new MaxAdViewAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd maxAd) {
                            Log.e("jsdkad", "===banner==applovin=onAdLoaded==");
                            bannerLoading = false;
                            callback.onLoadResult(true);
                            // Clearing the listener after the first result keeps later
                            // auto-refresh loads from calling the callback again.
                            adView.setListener(null);
                        }

                        @Override
                        public void onAdLoadFailed(String s, MaxError maxError) {
                            bannerLoading = false;
                            Log.e("jsdkad", "===banner=applovin==" + "error1" + "==" + maxError.getCode());
                            adView.setListener(null);
                            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                            adView.stopAutoRefresh();
                            // On failure the view is paused, taken out of container, destroyed and
                            // dropped from bannerViews, so the next call builds a new one.
                            container.removeView(adView);
                            SpecialsBridge.maxAdViewDestroy(adView);
                            bannerViews.remove(s);
                            callback.onLoadResult(false);
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                            // A display failure starts a fresh load of the same view, and its
                            // result arrives through this listener.
                            adView.loadAd();
                        }


                        @Override
                        public void onAdClicked(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdCollapsed(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdDisplayed(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdExpanded(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdHidden(MaxAd maxAd) {

                        }
                    });
                } else {
                    callback.onLoadResult(true);
                }
                return;
            }
            // The cached view is 15 minutes old or more: refresh is paused, the view is detached
            // and destroyed, and the map entry is dropped. The code then falls through to build a
            // new banner.
            if (parent != null) {
                ((MaxAdView) this.bannerViews.get(ad)).setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                ((MaxAdView) this.bannerViews.get(ad)).stopAutoRefresh();
                parent.removeView((View) this.bannerViews.get(ad));
            }
            SpecialsBridge.maxAdViewDestroy((MaxAdView) this.bannerViews.get(ad));
            this.bannerViews.remove(ad);
        }
        MaxAdView adView = new MaxAdView(ad, this.context);
        this.bannerViews.put(ad, adView);
        // Same handling as the reuse path: only the first load result reaches callback, and the
        // listener is cleared afterwards.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.e("jsdkad", "===banner==applovin=onAdLoaded==");
                bannerLoading = false;
                callback.onLoadResult(true);
                adView.setListener(null);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                Log.e("jsdkad", "===banner=applovin==" + "error1" + "==" + maxError.getCode());
                bannerLoading = false;
                adView.setListener(null);
                adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                adView.stopAutoRefresh();
                container.removeView(adView);
                SpecialsBridge.maxAdViewDestroy(adView);
                bannerViews.remove(s);
                callback.onLoadResult(false);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                adView.loadAd();
            }


            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }
        });
        // Adaptive banner height in dp for this activity, converted to pixels. For example, 50 dp
        // at a density of 3 gives 150 px, and the view fills the container's width at that height.
        int adHeight = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
        int heightPl = AppLovinSdkUtils.dpToPx(activity, adHeight);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPl));
        adView.setExtraParameter("adaptive_banner", "true");
        container.addView(adView);

        // bannerLoading and bannerLoadingAd mark the pending load for a later showBanner on the
        // same placement. lastBannerLoadTime starts the 15-minute reuse window.
        bannerLoading = true;
        bannerLoadingAd = ad;
        adView.loadAd();
        lastBannerLoadTime = System.currentTimeMillis();

    }

    /**
     * Returns false when the placement has no entry, whether it was never loaded or was removed
     * after a failure or close. Otherwise the SDK's isReady decides.
     */
    public final boolean isInterstitialReady(String ad) {
        if (interstitials.containsKey(ad)) {
            return ((MaxInterstitialAd) interstitials.get(ad)).isReady();
        }
        return false;
    }

    /**
     * Reports whether any usable cached native or MREC ad remains for the placement, pruning stale
     * entries first. The first call for a placement only creates its empty list and returns false.
     */
    public final boolean hasNativeAd(String ad) {
        if (!nativeAds.containsKey(ad)) {
            nativeAds.put(ad, new ArrayList());
            return false;
        }
        if (((List) nativeAds.get(ad)).size() == 0) {
            return false;
        }

        List list = (List) nativeAds.get(ad);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // Example: an entry loaded 3,700,000 ms ago, or one with showCount 3, is removed. One
            // loaded ten minutes ago with showCount 2 stays.
            CachedAd cacheAd = (CachedAd) iterator.next();

            // Drop entries older than an hour or used more than twice
            if ((System.currentTimeMillis() - cacheAd.loadTime > 3600000) || cacheAd.showCount > 2) {

                // Type 2 entries use the adView field and are paused and destroyed. Type 1 entries
                // use maxAd with nativeAdLoader, and both are destroyed.
                if (cacheAd.type == 2) {
                    cacheAd.adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                    cacheAd.adView.stopAutoRefresh();
                    SpecialsBridge.maxAdViewDestroy(cacheAd.adView);
                } else if (cacheAd.type == 1) {
                    cacheAd.nativeAdLoader.destroy(cacheAd.maxAd);
                    cacheAd.nativeAdLoader.destroy();
                }
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
            }
        }
        nativeAds.put(ad, list);
        return list.size() > 0;
    }

    /**
     * Follows the same rule as isInterstitialReady: no entry means false, otherwise the SDK's
     * isReady decides.
     */
    public final boolean isAppOpenReady(String ad) {
        if (appOpenAds.containsKey(ad)) {
            return ((MaxAppOpenAd) appOpenAds.get(ad)).isReady();
        }
        return false;
    }

    public final boolean isRewardedReady(String ad) {
        if (rewardedAds.containsKey(ad)) {
            return ((MaxRewardedAd) rewardedAds.get(ad)).isReady();
        }
        return false;
    }


}
