/*
 * Loads and caches Mobile Ads banners and app-open ads, and answers readiness checks for
 * interstitial, rewarded, native and app-open units. The constructor initializes both ad SDKs and
 * builds the shared AdRequest through prepare, which loadAppOpen calls again before each load. A
 * cached banner is moved into the caller's container while its load is recent and is rebuilt
 * otherwise. An app-open ad goes from loadAppOpen into openAds and is removed by showAppOpen's
 * callbacks once dismissed or failed, so each show needs a new load. InterstitialLoadCallback,
 * FullScreenCallback and NativeLoadCallback use this object's public maps, timestamp and
 * nativeLoader directly.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import adcache.CachedAd;
import app.callback.NativeCallback;

/**
 * Caches ads per ad unit id, with one map per format, and holds only the application context. In
 * openAds and interstitials, an entry with a null value means a load is still in progress, so it
 * does not count as ready.
 */
public final class AdManager {
    public static AdManager instance;
    /**
     * Screen width in dp cached by getScreenWidthDp; 0 means it has not been measured yet.
     */
    public int screenWidthDp;
    public long lastShowTime;
    public Context context;
    /**
     * Unit id to loaded interstitial; InterstitialLoadCallback fills it on load and removes the
     * unit on failure, and FullScreenCallback removes it when the ad opens or fails to show.
     */
    public HashMap interstitials;
    public HashMap rewardedAds;
    /**
     * One AdView per unit id, kept across loadBanner calls so a recent banner can be moved to
     * another container instead of being requested again.
     */
    public HashMap<String, AdView> bannerViews;
    public HashMap openAds;
    /**
     * Unit id to a List of CachedAd; hasNativeAd registers an empty list for an unknown id and
     * prunes entries older than one hour.
     */
    public HashMap nativeAds;
    public long interstitialLoadTime;
    public ArrayList pendingAds = new ArrayList();
    /**
     * Built once by prepare and reused for every app-open load.
     */
    public AdRequest adRequest;
    /**
     * Only the callback of the most recent app-open load is kept here; each load replaces it.
     */
    public AppOpenAd.AppOpenAdLoadCallback openAdCallback;
    public AdLoader nativeLoader;
    /**
     * Time of the last banner request for any unit; every cached banner is checked against it, so
     * a new request on one unit also renews the 15-minute reuse window of the others.
     */
    public long bannerLoadTime;

    public AdManager(Context context) {
        this.context = context.getApplicationContext();
        this.interstitials = new HashMap();
        this.rewardedAds = new HashMap();
        this.bannerViews = new HashMap();
        new HashMap();
        this.nativeAds = new HashMap();
        this.openAds = new HashMap();
        // The given context, not the application one, goes to both SDK initializers; InitListener
        // only logs completion, and nothing here waits for it.
        AudienceNetworkAds.initialize(context);
        MobileAds.initialize(context, new InitListener());
        prepare();
    }

    /**
     * Puts a banner for adUnitId into container and calls callback with true once an ad has
     * loaded, or false when loading fails; if the activity is finishing or destroyed at that
     * point, callback is not called. Modes 0, 2 and 3 use a screen-wide anchored adaptive banner
     * and modes 1, 4 and 5 a medium rectangle; 2 and 4 collapse from the bottom, 3 and 5 from the
     * top, and any other mode sets no size.
     */
    public final void loadBanner(final Activity activity, final String adUnitId, final FrameLayout container, final int mode, final NativeCallback callback) {
        if (this.bannerViews.containsKey(adUnitId)) {
            // parent is the container the cached banner sits in now, or null if it was detached.
            ViewGroup parent = (ViewGroup) ((AdView) this.bannerViews.get(adUnitId)).getParent();
            // A banner loaded within the last 15 minutes is reused
            if (System.currentTimeMillis() - this.bannerLoadTime < 900000) {
                // A view can have only one parent, so the banner is detached from a different
                // container before the addView below, which would throw otherwise.
                if (!(parent == null || parent == container)) {
                    ((AdView) this.bannerViews.get(adUnitId)).pause();
                    parent.removeView((View) this.bannerViews.get(adUnitId));
                }
                // Attaches when detached or moved; a banner already in container stays as it is.
                if (parent == null || parent != container) {
                    container.addView((View) this.bannerViews.get(adUnitId));
                    ((AdView) this.bannerViews.get(adUnitId)).resume();
                }
                // A finished load reports true at once; a load still running gets a new listener,
                // replacing the previous caller's, so this callback receives its outcome.
                if (!((AdView) this.bannerViews.get(adUnitId)).isLoading()) {
                    callback.onResult(true);
                    return;
                } else {
                    ((AdView) this.bannerViews.get(adUnitId)).setAdListener(new AdListener(){

                        public final void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Log.e("jsdkad", "===banner===error1==" + errorCode);
                            // Only while the activity is alive is the failed banner detached,
                            // destroyed and dropped so the next call builds a new one; otherwise
                            // the view stays cached and callback is not called.
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                ((AdView) bannerViews.get(adUnitId)).setAdListener(null);
                                ((AdView) bannerViews.get(adUnitId)).pause();
                                container.removeView((View) bannerViews.get(adUnitId));
                                ((AdView) bannerViews.get(adUnitId)).destroy();
                                bannerViews.remove(adUnitId);
                                callback.onResult(false);
                            }
                        }
    
                        public final void onAdLoaded() {
                            super.onAdLoaded();
                            callback.onResult(true);
                        }
                    });
                    return;
                }
            } else {
                // Expired banner: detach it, destroy it and forget it, then fall through to build
                // a fresh one.
                if (parent != null) {
                    ((AdView) this.bannerViews.get(adUnitId)).pause();
                    parent.removeView((View) this.bannerViews.get(adUnitId));
                }
                ((AdView) this.bannerViews.get(adUnitId)).destroy();
                this.bannerViews.remove(adUnitId);
            }
        }
        // Cached before loading, so a second call for this unit within 15 minutes finds it and
        // takes the isLoading branch.
        final AdView adView = new AdView(this.context);
        this.bannerViews.put(adUnitId, adView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 81;
        container.addView(adView, layoutParams);
        // Stays empty for modes 0 and 1; the collapsible modes add the collapsible extra for the
        // AdMob adapter.
        Bundle bundle = new Bundle();
        if (mode == 0) {
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, getScreenWidthDp()));
        } else if (mode == 1) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } else if (mode == 2) {
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, getScreenWidthDp()));
            bundle.putString("collapsible", "bottom");
        } else if (mode == 3) {
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, getScreenWidthDp()));
            bundle.putString("collapsible", "top");
        } else if (mode == 4) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            bundle.putString("collapsible", "bottom");
        } else if (mode == 5) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            bundle.putString("collapsible", "top");
        }
        adView.setAdUnitId(adUnitId);
        Bundle bundle2 = bundle;
        AdView adView2 = adView;
        adView2.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle2).build());
        // Stamped when the request is made, not when it succeeds, so the 15-minute window starts
        // at request time.
        this.bannerLoadTime = System.currentTimeMillis();
        adView2.setAdListener(new AdListener(){

            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("jsdkad", "===banner===error1==" + errorCode);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ((AdView) bannerViews.get(adUnitId)).setAdListener(null);
                    ((AdView) bannerViews.get(adUnitId)).pause();
                    container.removeView((View) bannerViews.get(adUnitId));
                    ((AdView) bannerViews.get(adUnitId)).destroy();
                    bannerViews.remove(adUnitId);
                    callback.onResult(false);
                }
            }

            public final void onAdLoaded() {
                super.onAdLoaded();
                Log.e("jsdkad", "===banner===onAdLoaded==" + adView.getAdSize());
                callback.onResult(true);
            }
        });
    }

    /**
     * Shows the cached app-open ad for placementId; onShowResult tells whether showing started,
     * and onResult(false) follows once the ad is dismissed or fails to show, after which it leaves
     * openAds. Without coverScreen, decorView is attached full-window only when an ad is ready;
     * with coverScreen a cover, plain white when decorView is null, goes over the window first.
     */
    public final void showAppOpen(final String placementId, View decorView, Activity activity, final AdResultCallback callback, boolean coverScreen) {
        if (!coverScreen) {
            if (isAppOpenReady(placementId)) {
                View contentView;
                // Only a view with no parent is added; one already attached stays where it is.
                if (decorView != null && decorView.getParent() == null) {
                    ((FrameLayout) activity.getWindow().getDecorView()).addView(decorView, new FrameLayout.LayoutParams(-1, -1));
                }
                contentView = decorView;
                AppOpenDisplay.show((AppOpenAd) this.openAds.get(placementId), activity, new AppOpenDisplay.Callback(){

                    public final void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        openAds.remove(placementId);
                        Log.e("jsdk", "open======dis====");
                        callback.onResult(false);
                        View view = contentView;
                        if (!(view == null || view.getParent() == null)) {
                            ((FrameLayout) contentView.getParent()).removeView(contentView);
                        }
                    }

                    public final void onAdFailedToShowFullScreenContent(String error) {
                        super.onAdFailedToShowFullScreenContent(error);
                        openAds.remove(placementId);
                        callback.onResult(false);
                        View view = contentView;
                        if (!(view == null || view.getParent() == null)) {
                            ((FrameLayout) contentView.getParent()).removeView(contentView);
                        }
                    }

                    public final void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
                // On this path onShowResult(true) is sent as soon as the show is requested, not
                // when the ad appears.
                callback.onShowResult(true);
                return;
            }
            // No ad ready: take the caller's view off screen and report that nothing was shown.
            if (!(decorView == null || decorView.getParent() == null)) {
                ((FrameLayout) decorView.getParent()).removeView(decorView);
            }
            callback.onShowResult(false);
            return;
        }
        if (decorView == null) {
            decorView = new View(context);
            decorView.setBackgroundColor(Color.WHITE);
        }
        final View coverView = decorView;
        // A null parent means the cover is not on screen yet.
        ViewGroup contentView = (FrameLayout) coverView.getParent();
        if (contentView == null) {
            ((FrameLayout) activity.getWindow().getDecorView()).addView(coverView, new FrameLayout.LayoutParams(-1, -1));
            if (!isAppOpenReady(placementId)) {
                // Load now and give the ad two seconds before the cover is handled
                loadAppOpen(placementId, null);
                new Handler(activity.getMainLooper()).postDelayed(new ViewDismissTask(this, activity, placementId, coverView, callback), 2000);
                return;
            }
        } else if (!isAppOpenReady(placementId)) {
            contentView.removeView(coverView);
            callback.onShowResult(false);
            return;
        }
        if (isAppOpenReady(placementId)) {
            AppOpenDisplay.show((AppOpenAd) this.openAds.get(placementId), activity, new AppOpenDisplay.Callback(){

                public final void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    openAds.remove(placementId);
                    callback.onResult(false);
                    ViewGroup viewGroup = (FrameLayout) coverView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(coverView);
                    }
                }

                public final void onAdFailedToShowFullScreenContent(String error) {
                    super.onAdFailedToShowFullScreenContent(error);
                    openAds.remove(placementId);
                    // A failed show here sends both signals, onShowResult(false) and then
                    // onResult(false).
                    callback.onShowResult(false);
                    callback.onResult(false);
                    ViewGroup viewGroup = (FrameLayout) coverView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(coverView);
                    }
                }

                public final void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // On this path onShowResult(true) waits until the ad is actually displayed.
                    callback.onShowResult(true);
                }
            });
            return;
        }
        this.openAds.remove(placementId);
        contentView.removeView(coverView);
    }

    /**
     * Measures once, then returns the cached value: widthPixels divided by density, truncated, so
     * 1080 px at density 2.75 gives 392 dp. The width from the first call is kept, so a later
     * rotation does not change it.
     */
    public final int getScreenWidthDp() {
        if (this.screenWidthDp == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            float f = displayMetrics.density;
            this.screenWidthDp = (int) (((float) displayMetrics.widthPixels) / f);
        }
        return this.screenWidthDp;
    }

    /**
     * Tells whether str has a cached native ad younger than one hour. An unknown id gets an empty
     * list registered, which NativeLoadCallback later reads by size; expired ads are destroyed and
     * removed before the size check. Example: ads loaded 30 and 70 minutes ago leave one, so the
     * result is true.
     */
    public final boolean hasNativeAd(String str) {
        if (!this.nativeAds.containsKey(str)) {
            this.nativeAds.put(str, new ArrayList());
            return false;
        } else if (((List) this.nativeAds.get(str)).size() == 0) {
            return false;
        } else {
            List list = (List) this.nativeAds.get(str);
            Iterator it = list.iterator();
            // Drop cached native ads older than one hour
            while (it.hasNext()) {
                CachedAd next = (CachedAd) it.next();
                if (System.currentTimeMillis() - next.loadTime > 3600000) {
                    next.nativeAd.destroy();
                    it.remove();
                }
            }
            this.nativeAds.put(str, list);
            if (list.size() > 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * interstitialLoadTime is shared by all units and is set by the last successful interstitial load of any
     * unit, so every unit expires one hour after that load.
     */
    public final boolean isInterstitialReady(String str) {
        if (this.interstitials.containsKey(str) && this.interstitials.get(str) != null && System.currentTimeMillis() - this.interstitialLoadTime <= 3600000) {
            return true;
        }
        return false;
    }

    public final boolean isRewardedReady(String str) {
        if (this.rewardedAds.containsKey(str) && this.rewardedAds.get(str) != null) {
            return true;
        }
        return false;
    }

    public final boolean isAppOpenReady(String str) {
        if (this.openAds.containsKey(str) && this.openAds.get(str) != null) {
            return true;
        }
        return false;
    }

    /**
     * Builds the shared AdRequest lazily; later calls keep the first one.
     */
    public final void prepare() {
        if (this.adRequest == null) {
            this.adRequest = new AdRequest.Builder().build();
        }
    }

    /**
     * Starts at most one app-open load per placementId. While an entry exists, no new load starts
     * and callback at once hears whether an ad is loaded, so a caller during a load gets false and
     * no later result. On failure the entry is removed so the next call retries; callback may be
     * null.
     */
    public final void loadAppOpen(final String placementId, final NativeCallback callback) {
        Log.e("jsdk", "=====admob==loadopen==0=");
        if (!this.openAds.containsKey(placementId)) {
            Log.e("jsdk", "=====admob==loadopen==1=");
            // A null entry marks a load in progress
            this.openAds.put(placementId, null);
            this.openAdCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                public final void onAppOpenAdFailedToLoad(int errorCode) {
                    super.onAppOpenAdFailedToLoad(errorCode);
                    openAds.remove(placementId);
                    Log.e("jsdk", "=====admob==loadopen==fail=");
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }

                public final void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                    super.onAppOpenAdLoaded(appOpenAd);
                    openAds.put(placementId, appOpenAd);
                    Log.e("jsdk", "=====admob==loadopen==succ=");
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            };
            prepare();
            AppOpenAd.load(this.context, placementId, this.adRequest, 1, this.openAdCallback);
        } else {
            Log.e("jsdk", "=====admob==loadopen==2=");
            NativeCallback nativeCallback = callback;
            if (nativeCallback != null) {
                nativeCallback.onResult(this.openAds.get(placementId) != null);
            }
        }
    }
}
