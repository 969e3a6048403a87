/*
 * Loads and shows ads across several ad networks for named placement keys, each key mapped from
 * app configuration to an ordered list of ad units. Every load or show walks an iterator over that
 * list: a unit with an empty id, a network the format does not handle, or a unit that cannot serve
 * passes control to the next unit, and the first unit that works ends the walk. Per-key iterator
 * maps record a chain that is running, so a later call can retry the current unit instead of
 * restarting. Outcomes reach the registered AdEventListener list either directly or through the
 * four inner dispatcher classes. Network work goes to four shared manager singletons set up in the
 * constructor, and the static entry points at the end reach the instance through AppConfig.adSdk.
 */
package com.core.gamecore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import adnetwork.AdLoadCallback;
import app.ads3.AdManager;
import app.ads3.FullScreenAdCallback;
import app.ads3.RewardedLoadCallback;
import app.ads3.AppLovinAdManager;
import app.ads3.InterstitialLoadTracker;
import app.ads3.InterstitialLoadLogListener;
import app.ads3.InterstitialListener;
import app.ads3.NativeAdListener;
import app.ads3.AppOpenListener;
import app.ads3.AppOpenLoadListener;
import app.ads3.CustomAdManager;
import app.ads3.FacebookAdManager;
import app.ads3.FbBannerListener;
import app.ads3.FbInterstitialListener;
import app.ads3.FbRewardedListener;
import app.ads3.FullScreenCallback;
import app.ads3.InterstitialLoadCallback;
import app.ads3.MrecListener;
import app.ads3.NativeLoadCallback;
import app.ads3.RewardedListener;
import app.ads3.RewardedLoadListener;
import app.ads3.PrefsUtil;
import app.ads3.RevenueLogListener;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.gamecore.android.AdUnit;
import com.gamecore.android.ConfigEntry;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;
import com.bts.song.lyric.free.music.download.R;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.ads4.AppOpenLoadCallback;
import app.ads4.PurchaseResultHandler;
import app.ads3.NativeAdLoadedListener;
import app.mine.presenter.InterstitialCallback;

import app.ads4.AdActivityTracker;
import app.ads4.AdEventListener;
import app.ads4.InterstitialResultStep;
import app.ads4.RewardAdShowStep;
import app.ads4.AppConfig;
import app.ads4.RewardAdLoadStep;
import app.ads4.AppOpenResultListener;
import app.ads4.BannerResultListener;
import app.ads4.RewardedCallback;
import app.ads4.RemoveAdAndNotifyRetry;
import app.ads4.InterstitialCloseStep;
import app.ads4.RewardAdCloseStep;
import app.ads4.RemoveAdAndNotify;
import app.ads4.InterstitialResultListener;
import app.ads4.RewardAdDismissStep;

import adcache.CachedAd;
import app.callback.NativeCallback;

public class AdSdk implements DefaultLifecycleObserver {

    public static AdSdk INSTANCE;
    /**
     * Application context taken from the constructor argument; the manager singletons are built
     * with the argument itself.
     */
    public Context appContext;

    public Activity createdActivity;
    /**
     * Activity passed to the networks when showing full-screen ads and when creating AppLovin
     * interstitial and rewarded ads.
     */
    public Activity currentActivity;
    /**
     * Activity that banners are loaded for; showBanner dereferences it first, so it must be set
     * before any banner chain runs.
     */
    public Activity hostActivity;
    // Container the banner ads are added to.
    public FrameLayout bannerContainer;

    /**
     * Shared manager singletons, one per network; the constructor creates each only if its static
     * instance is still null.
     */
    public AdManager adManager;
    public FacebookAdManager facebookManager;
    public CustomAdManager customAdManager;
    public AppLovinAdManager appLovinManager;

    /**
     * Every listener-facing event fans out to each entry in order; the constructor adds
     * AppConfig.emptyListener as the first entry.
     */
    public ArrayList<AdEventListener> listeners;
    public int loadState;
    /**
     * When true, network-0 units are passed over in the banner, native, interstitial, rewarded and
     * app-open show chains; loadAppOpen instead neither loads such a unit nor advances past it.
     */
    public boolean adsDisabled;
    public ConsentInformation consentInfo;

    /**
     * Placement key to ordered unit list, filled once in the constructor; a later config entry
     * with the same key replaces the earlier one.
     */
    public HashMap<String, List<AdUnit>> unitConfigs;

    /**
     * Each map holds the iterator of a chain that has started for a key and has not been dropped
     * yet; the load methods remove the key when the list runs out, so the next start begins at the
     * first unit again.
     */
    public HashMap<String, Iterator<AdUnit>> bannerIterators;
    public HashMap<String, Iterator<AdUnit>> interstitialIterators;
    public HashMap<String, Iterator<AdUnit>> rewardedIterators;
    public HashMap<String, Iterator<AdUnit>> nativeIterators;
    public HashMap<String, Iterator<AdUnit>> appOpenIterators;

    /**
     * Unit that a retry call reuses without advancing the iterator; there is one field per format,
     * shared by all keys of that format.
     */
    public AdUnit currentBannerUnit;
    public AdUnit currentInterstitialUnit;
    public AdUnit currentRewardedUnit;
    // Last unit chosen in the rewarded chain of each key.
    private final HashMap<String, AdUnit> currentRewardedUnits = new HashMap<>();
    public AdUnit currentNativeUnit;
    public AdUnit currentAppOpenUnit;

    public NativeDispatcher nativeDispatcher;
    public InterstitialDispatcher interstitialDispatcher;
    public RewardedDispatcher rewardedDispatcher;
    public AppOpenDispatcher appOpenDispatcher;

    /**
     * Turns native load outcomes into listener calls; a chain that runs out is reported as a
     * failure by loadNativeAd itself.
     */
    public final class NativeDispatcher {
        /**
         * Only success passes through here, reported as onResult(adKey, true) to each listener.
         */
        public final void onLoaded(String adKey) {
            for (AdEventListener listener : listeners) {
                listener.onResult(adKey, true);
            }
        }

        // No listener slot reacts to the start of a native load; the start is only logged.
        public final void onLoadStart(String adKey) {
            Log.d("jsdk", "native load start: " + adKey);
        }
    }

    /**
     * The ad key is received but never handed to the listeners, which learn only the kind of
     * event.
     */
    public final class InterstitialDispatcher {
        public final void onLoaded(String adKey) {
            for (AdEventListener listener : listeners) {
                listener.onLoaded();
            }
        }

        public final void onClosed(String adKey) {
            for (AdEventListener listener : listeners) {
                listener.onClosed();
            }
        }

        /**
         * A shown interstitial is reported as an impression, a failed show as a failure.
         */
        public final void onResult(String adKey, boolean success) {
            for (AdEventListener listener : listeners) {
                if (success) {
                    listener.onImpression();
                } else {
                    listener.onFailed();
                }
            }
        }
    }

    /**
     * Reports a ready rewarded ad to the listeners as onShown.
     */
    public final class RewardedDispatcher {
        public final void onReady(String adKey) {
            for (AdEventListener listener : listeners) {
                listener.onShown();
            }
        }
    }

    /**
     * Despite its name this dispatches the reward result of a shown rewarded ad.
     */
    public final class AppOpenDispatcher {
        /**
         * Each listener gets onComplete with the same flag.
         */
        public final void onResult(String adKey, boolean success) {
            for (AdEventListener listener : listeners) {
                listener.onComplete(success);
            }
        }
    }

    /**
     * Order matters: unit configs are read before the lifecycle hooks are registered, and the
     * managers are set up before the default listener is appended. Casting the application context
     * to Application throws ClassCastException if it is anything else.
     */
    public AdSdk(Context context) {
        // Read first but added to the list only after the managers exist, as the last constructor
        // step.
        AdEventListener defaultListener = AppConfig.emptyListener;
        listeners = new ArrayList<>();
        unitConfigs = new HashMap<>();
        bannerIterators = new HashMap<>();
        interstitialIterators = new HashMap<>();
        rewardedIterators = new HashMap<>();
        new HashMap<>();
        nativeIterators = new HashMap<>();
        appOpenIterators = new HashMap<>();
        nativeDispatcher = new NativeDispatcher();
        interstitialDispatcher = new InterstitialDispatcher();
        rewardedDispatcher = new RewardedDispatcher();
        appOpenDispatcher = new AppOpenDispatcher();

        appContext = context.getApplicationContext();
        for (ConfigEntry configEntry : AppConfig.getConfig().list) {
            unitConfigs.put(configEntry.key, configEntry.units);
        }
        // Registers this object with the process-wide lifecycle so the DefaultLifecycleObserver
        // methods receive app foreground and background events.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        ((Application) appContext).registerActivityLifecycleCallbacks(new AdActivityTracker(this));

        // Existing singletons are reused, so only the first context ever passed builds each
        // manager; later AdSdk instances share the same managers.
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager(context);
        }
        this.adManager = AdManager.instance;
        if (FacebookAdManager.instance == null) {
            FacebookAdManager.instance = new FacebookAdManager(context);
        }
        this.facebookManager = FacebookAdManager.instance;
        if (CustomAdManager.instance == null) {
            CustomAdManager.instance = new CustomAdManager(context);
        }
        this.customAdManager = CustomAdManager.instance;
        if (AppLovinAdManager.instance == null) {
            AppLovinAdManager.instance = new AppLovinAdManager(context);
        }
        this.appLovinManager = AppLovinAdManager.instance;

        listeners.add(defaultListener);
    }

    // Network types of an AdUnit: 0 AdMob, 1 Facebook, 2 custom, 4 AppLovin MAX.

    public final void showChain(View view, Iterator<AdUnit> iterator, boolean retry) {
        // A used-up chain ends quietly; no listener hears about it.
        if (!iterator.hasNext()) return;

        AdUnit candidate = iterator.next();
        if (TextUtils.isEmpty(candidate.unitId)) {
            showChain(view, iterator, false);
            return;
        }

        switch (candidate.network) {
            case 0:
                if (adsDisabled) {
                    showChain(view, iterator, false);
                } else if (!adManager.isAppOpenReady(candidate.unitId) && !retry) {
                    showChain(view, iterator, false);
                } else {
                    adManager.showAppOpen(candidate.unitId, view, currentActivity, new BannerResultListener(this), retry);
                }
                break;

            case 1:
            case 2:
                showChain(view, iterator, false);
                break;

            case 4: {
                if (appLovinManager.isAppOpenReady(candidate.unitId)) {
                    AppLovinAdManager manager = this.appLovinManager;
                    String unitId = candidate.unitId;
                    AppOpenResultListener resultListener = new AppOpenResultListener(this);
                    // Readiness is checked again inside; the listener hears false only if that
                    // second check fails.
                    if (!manager.isAppOpenReady(unitId)) {
                        resultListener.onResult(false);
                    } else {
                        // The ad object is the one loadAppOpen stored in the manager's appOpenAds
                        // map for this unit.
                        MaxAppOpenAd ad = (MaxAppOpenAd) manager.appOpenAds.get(unitId);
                        // The show listener is attached right before showAd, so the show's
                        // callbacks go to AppOpenResultListener.
                        ad.setListener(new app.ads3.AppOpenShowListener(manager, resultListener, unitId, ad));
                        ad.showAd();
                    }
                } else {
                    showChain(view, iterator, false);
                }
                break;
            }
        }
    }

    /**
     * Forwards a reward event with both arguments unchanged to each listener.
     */
    public final void notifyListeners(String adKey, int originAdKey) {
        for (AdEventListener listener : listeners) {
            listener.onReward(adKey, originAdKey);
        }
    }

    /**
     * Loads a native ad for a key by walking the chain. With retry true the current unit is tried
     * again without advancing; with false the next unit is taken. When the list runs out, the
     * key's iterator is dropped and every listener gets onResult(adKey, false). numCards is the
     * count asked of the AdMob loader, and futuristic switches the AdMob request to a plain one. A
     * unit whose network is not 0, 1, 2 or 4 ends the call with no callback.
     */
    public final void loadNativeAd(final String adKey, final int numCards,
                                   final Iterator<AdUnit> iterator, boolean retry, final boolean futuristic) {
        if (!retry) {
            if (iterator.hasNext()) {
                currentNativeUnit = iterator.next();
            } else {
                nativeIterators.remove(adKey);
                for (AdEventListener listener : listeners) {
                    listener.onResult(adKey, false);
                }
                return;
            }
        }

        // An empty id moves on; passing false makes the recursive call advance the iterator.
        if (TextUtils.isEmpty(currentNativeUnit.unitId)) {
            loadNativeAd(adKey, numCards, iterator, false, futuristic);
            return;
        }

        AdUnit unit = currentNativeUnit;
        switch (unit.network) {
            case 0: {
                if (adsDisabled) {
                    loadNativeAd(adKey, numCards, iterator, false, futuristic);
                    break;
                }
                AdManager manager = this.adManager;
                String unitId = unit.unitId;
                // Success ends the chain and dispatches; failure tries the next unit through the
                // same iterator.
                AdLoadCallback callback = new AdLoadCallback() {
                    @Override
                    public final void onResult(boolean loaded) {
                        if (loaded) {
                            nativeIterators.remove(adKey);
                            nativeDispatcher.onLoaded(adKey);
                        } else {
                            loadNativeAd(adKey, numCards, iterator, false, futuristic);
                        }
                    }

                    public final void onLoadStart() {
                        nativeDispatcher.onLoadStart(adKey);
                    }
                };
                // The per-unit cache list must exist before pruning and before the loader callback
                // can append to it.
                if (!manager.nativeAds.containsKey(unitId)) {
                    manager.nativeAds.put(unitId, new ArrayList<>());
                }
                List list = (List) manager.nativeAds.get(unitId);
                Iterator cacheIterator = list.iterator();
                // Pruning rule with numbers: the limit is 3600000 ms, one hour. An ad loaded 30
                // minutes ago and shown twice stays; one shown three times, or loaded 61 minutes
                // ago, is destroyed and removed.
                while (cacheIterator.hasNext()) {
                    CachedAd cachedAd = (CachedAd) cacheIterator.next();
                    // Drops cached ads older than an hour or with a count above two
                    if (System.currentTimeMillis() - cachedAd.loadTime <= 3600000L && cachedAd.showCount <= 2) {
                        continue;
                    }
                    cachedAd.nativeAd.destroy();
                    cacheIterator.remove();
                }
                // Cache size after pruning, handed to NativeLoadCallback.
                int size = list.size();
                manager.nativeAds.put(unitId, list);
                AdLoader loader = manager.nativeLoader;
                // One AdLoader field serves every unit of this manager, so while any load is
                // running no new one starts; the callback built above is then never called, and
                // the chain does not advance for this call.
                if (loader == null || !loader.isLoading()) {
                    callback.onLoadStart();
                    manager.nativeLoader = new AdLoader.Builder(manager.context, unitId).forUnifiedNativeAd(new NativeAdLoadedListener(manager, unitId, callback))
                            .withAdListener(new NativeLoadCallback(manager, unitId, callback, size))
                            .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(0).build()).build();
                    // The default request carries a network extras bundle for the Facebook
                    // mediation adapter; futuristic true sends a request built without it.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("_emulatorLiveAds", true);
                    AdRequest request = new AdRequest.Builder()
                            .addNetworkExtrasBundle(FacebookMediationAdapter.class, bundle).build();
                    // numCards is passed as the number of ads to load in this request.
                    manager.nativeLoader.loadAds(futuristic ? new AdRequest.Builder().build() : request, numCards);
                }
                break;
            }
            // Facebook and custom units do not serve native ads here, so the next unit is tried.
            case 1:
            case 2:
                loadNativeAd(adKey, numCards, iterator, false, futuristic);
                break;
            case 4: {
                AppLovinAdManager manager = this.appLovinManager;
                String unitId = unit.unitId;
                // nativeFormat 1 loads an MREC banner view as the native ad instead of a native
                // template.
                boolean mrec = unit.nativeFormat == 1;
                AdLoadCallback callback = new AdLoadCallback() {
                    @Override
                    public final void onResult(boolean loaded) {
                        if (loaded) {
                            nativeIterators.remove(adKey);
                            nativeDispatcher.onLoaded(adKey);
                        } else {
                            loadNativeAd(adKey, numCards, iterator, false, futuristic);
                        }
                    }

                    public final void onLoadStart() {
                        nativeDispatcher.onLoadStart(adKey);
                    }
                };
                if (!manager.nativeAds.containsKey(unitId)) {
                    manager.nativeAds.put(unitId, new ArrayList<>());
                }
                if (mrec) {
                    // MREC cache uses the same age and show-count rule; entries of type 2 hold a
                    // MaxAdView, which has auto-refresh stopped and is destroyed before removal.
                    Iterator cacheIterator = ((List) manager.nativeAds.get(unitId)).iterator();
                    while (cacheIterator.hasNext()) {
                        CachedAd cachedAd = (CachedAd) cacheIterator.next();
                        if (System.currentTimeMillis() - cachedAd.loadTime <= 3600000L && cachedAd.showCount <= 2) {
                            continue;
                        }
                        if (cachedAd.type == 2) {
                            cachedAd.adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                            cachedAd.adView.stopAutoRefresh();
                            SpecialsBridge.maxAdViewDestroy(cachedAd.adView);
                        }
                        cacheIterator.remove();
                    }
                    // Fixed 360 by 250 dp view, converted to pixels for this device;
                    // callback.onLoadStart is not called on this branch.
                    MaxAdView adView = new MaxAdView(unitId, MaxAdFormat.MREC, manager.context);
                    adView.setListener(new MrecListener(manager, adView, unitId, callback));
                    int width = AppLovinSdkUtils.dpToPx(manager.context, 360);
                    int height = AppLovinSdkUtils.dpToPx(manager.context, 250);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                    params.gravity = 17; // Gravity.CENTER
                    adView.setLayoutParams(params);
                    adView.loadAd();
                } else {
                    // Template native cache is pruned by age alone; show count plays no part here.
                    List list = (List) manager.nativeAds.get(unitId);
                    Iterator cacheIterator = list.iterator();
                    while (cacheIterator.hasNext()) {
                        CachedAd cachedAd = (CachedAd) cacheIterator.next();
                        if (System.currentTimeMillis() - cachedAd.loadTime > 3600000L) {
                            // Type 1 entries own their loader and MaxAd, which are destroyed
                            // before the entry is dropped.
                            if (cachedAd.type == 1) {
                                cachedAd.nativeAdLoader.destroy(cachedAd.maxAd);
                                cachedAd.nativeAdLoader.destroy();
                            }
                            cacheIterator.remove();
                        }
                    }
                    // Cache size after pruning, handed to NativeAdListener.
                    int size = list.size();
                    manager.nativeAds.put(unitId, list);
                    callback.onLoadStart();
                    MaxNativeAdLoader loader = new MaxNativeAdLoader(unitId, manager.context);
                    // Revenue events of this loader go to the shared RevenueLogListener.
                    loader.setRevenueListener(RevenueLogListener.INSTANCE);
                    loader.setNativeAdListener(new NativeAdListener(manager, unitId, loader, callback, size));
                    // The binder maps the ad's title, body, icon, media, options and
                    // call-to-action to view ids inside the native layout.
                    MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(2131558454)
                            .setTitleTextViewId(2131361888).setBodyTextViewId(2131361884)
                            .setIconImageViewId(2131361883).setMediaContentViewGroupId(2131361890)
                            .setOptionsContentViewGroupId(R.id.options_view).setCallToActionButtonId(2131361885)
                            .build();
                    // The ad loads into a freshly inflated native view built from that binder.
                    loader.loadAd(new MaxNativeAdView(binder, manager.context));
                }
                break;
            }
        }
    }

    /**
     * Loads an interstitial for a key by walking the chain; retry reuses currentInterstitialUnit
     * without advancing. nCallback may be null; when the list runs out the key's iterator is
     * dropped and nCallback, if present, gets false. Each network branch hands a chain callback
     * built with the same key and iterator, so a failed unit can continue the walk. Network 3
     * units are skipped.
     */
    public final void loadInterstitial(final String adKey, final Iterator<AdUnit> iterator, boolean retry, final NativeCallback nCallback) {
        if (!retry) {
            if (iterator.hasNext()) {
                currentInterstitialUnit = iterator.next();
            } else {
                interstitialIterators.remove(adKey);
                if (nCallback != null) {
                    nCallback.onResult(false);
                }
                return;
            }
        }

        if (TextUtils.isEmpty(currentInterstitialUnit.unitId)) {
            loadInterstitial(adKey, iterator, false, nCallback);
            return;
        }

        AdUnit unit = currentInterstitialUnit;
        switch (unit.network) {
            case 0: {
                if (adsDisabled) {
                    loadInterstitial(adKey, iterator, false, nCallback);
                    break;
                }
                AdManager manager = adManager;
                String unitId = unit.unitId;
                InterstitialCallback callback = new InterstitialCallback(this, adKey, iterator, nCallback);
                Log.e("jsdk", "====load==3=");
                // AdMob reuse: a map entry for the unit plus a manager-wide load time under one
                // hour counts as loaded. Example: loaded at T, asked again at T plus 50 minutes
                // gives success at once; at T plus 61 minutes a new load starts.
                if (manager.interstitials.containsKey(unitId) && System.currentTimeMillis() - manager.interstitialLoadTime <= 3600000L) {
                    callback.onResult(true);
                } else {
                    Log.e("jsdk", "====load==4=");
                    // The time is stamped and a null placeholder stored before the load begins, so
                    // a repeat call within the hour takes the success branch above even while this
                    // load is still running.
                    manager.prepare();
                    manager.interstitialLoadTime = System.currentTimeMillis();
                    manager.interstitials.put(unitId, null);
                    com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(manager.context);
                    interstitialAd.setAdUnitId(unitId);
                    interstitialAd.setAdListener(new InterstitialLoadCallback(manager, unitId, callback, interstitialAd));
                    interstitialAd.loadAd(manager.adRequest);
                }
                break;
            }

            case 1: {
                FacebookAdManager manager = facebookManager;
                String unitId = unit.unitId;
                RemoveAdAndNotifyRetry chain = new RemoveAdAndNotifyRetry(this, adKey, iterator, nCallback);
                // Facebook reuse needs the stored ad to be loaded and not invalidated.
                if (manager.interstitials.containsKey(unitId) && ((InterstitialAd) manager.interstitials.get(unitId)).isAdLoaded()
                        && !((InterstitialAd) manager.interstitials.get(unitId)).isAdInvalidated()) {
                    chain.onResult(true);
                } else {
                    System.currentTimeMillis();
                    // Otherwise the stored ad object is reused if present, else created, stored,
                    // and loaded with a listener that carries the chain callback.
                    InterstitialAd ad = (InterstitialAd) manager.interstitials.get(unitId);
                    if (ad == null) {
                        ad = new InterstitialAd(manager.context, unitId);
                    }
                    manager.interstitials.put(unitId, ad);
                    ad.loadAd(ad.buildLoadAdConfig().withAdListener(new FbInterstitialListener(manager, unitId, chain)).build());
                    Log.e("jfyfb", "=====fb=\u5f00\u59cbload===");
                }
                break;
            }

            case 2:
                // Custom network loading is fully delegated; RemoveAdAndNotify continues the
                // chain.
                customAdManager.loadInterstitial(unit.unitId, new RemoveAdAndNotify(this, adKey, iterator, nCallback));
                break;

            case 3:
                loadInterstitial(adKey, iterator, false, nCallback);
                break;

            case 4: {
                AppLovinAdManager manager = appLovinManager;
                String unitId = unit.unitId;
                Activity activity = this.currentActivity;
                RemoveAdAndNotify chain = new RemoveAdAndNotify(this, adKey, iterator, nCallback);
                // An existing MAX ad that is not ready gets a tracking listener but no new loadAd
                // call, so it waits for that ad's own load events.
                if (manager.interstitials.containsKey(unitId)) {
                    MaxInterstitialAd ad = (MaxInterstitialAd) manager.interstitials.get(unitId);
                    if (ad.isReady()) {
                        chain.onResult(true);
                    } else {
                        ad.setListener(new InterstitialLoadTracker(manager, chain, unitId, ad));
                    }
                } else {
                    // A new MAX ad is tied to currentActivity, loaded, then stored under its unit
                    // id.
                    MaxInterstitialAd ad = new MaxInterstitialAd(unitId, activity);
                    ad.setListener(new InterstitialLoadLogListener(manager, chain, unitId, ad));
                    Log.e("jsdk", "=====applovin=loadFull=start=");
                    ad.loadAd();
                    manager.interstitials.put(unitId, ad);
                }
                break;
            }
        }
    }

    /**
     * Starts or resumes the interstitial chain for a key; unknown keys are ignored. The first call
     * starts at the first unit; while the key's iterator exists, later calls retry
     * currentInterstitialUnit on the same iterator. That field is shared, so the unit retried is
     * whichever unit any interstitial chain last chose. No callback is passed.
     */
    public final void preloadInterstitial(String adKey) {
        if (!unitConfigs.containsKey(adKey)) return;
        Log.e("jsdk", "====load==2=");
        List<AdUnit> units = unitConfigs.get(adKey);
        if (!interstitialIterators.containsKey(adKey)) {
            Iterator<AdUnit> iterator = units.iterator();
            interstitialIterators.put(adKey, iterator);
            loadInterstitial(adKey, iterator, false, null);
        } else {
            Iterator<AdUnit> iterator = interstitialIterators.get(adKey);
            loadInterstitial(adKey, iterator, true, null);
        }
    }

    /**
     * Reports whether any unit of the "inter" key is ready on its network, checked in list order.
     * Empty ids and networks other than 0, 1, 2 and 4 are passed over, and adsDisabled is not
     * consulted.
     */
    public final boolean isInterstitialReady() {
        if (!unitConfigs.containsKey("inter")) {
            return false;
        }

        for (AdUnit unit : unitConfigs.get("inter")) {
            if (TextUtils.isEmpty(unit.unitId)) continue;
            switch (unit.network) {
                case 0:
                    if (adManager.isInterstitialReady(unit.unitId)) {
                        return true;
                    }
                    break;

                case 1:
                    if (facebookManager.isInterstitialReady(unit.unitId)) {
                        return true;
                    }
                    break;

                case 2:
                    if (customAdManager.isUnityReady(unit.unitId)) {
                        return true;
                    }
                    break;

                case 4:
                    if (appLovinManager.isInterstitialReady(unit.unitId)) {
                        return true;
                    }
                    break;
            }
        }

        return false;
    }

    /**
     * Takes a cached native ad from the first unit, in chain order, whose network cache has one,
     * and removes it from that cache so the caller holds the only list reference. Networks 1 and 2
     * are skipped; any other value outside 0 and 4 returns null at once. A used-up chain returns
     * null. name is only passed along the recursion.
     */
    public final CachedAd pollCachedAd(String name, Iterator<AdUnit> iterator) {
        if (!iterator.hasNext()) {
            return null;
        }

        AdUnit candidate = iterator.next();
        if (TextUtils.isEmpty(candidate.unitId)) {
            return pollCachedAd(name, iterator);
        }

        CachedAd cachedAd = null;
        switch (candidate.network) {
            case 0:
                if (adManager.hasNativeAd(candidate.unitId)) {
                    AdManager manager = adManager;
                    String unitId = candidate.unitId;
                    if (manager.hasNativeAd(unitId)) {
                        // Math.random is in [0, 1), so the index is in [0, size - 1]; for example
                        // size 3 and 0.7 give index 2.
                        int index = (int) (Math.random() * ((List) manager.nativeAds.get(unitId)).size());
                        cachedAd = (CachedAd) ((List) manager.nativeAds.get(unitId)).get(index);
                        ((List) manager.nativeAds.get(unitId)).remove(cachedAd);
                    }
                    return cachedAd;
                }
                return pollCachedAd(name, iterator);

            case 1:
            case 2:
                return pollCachedAd(name, iterator);

            case 4:
                if (appLovinManager.hasNativeAd(candidate.unitId)) {
                    AppLovinAdManager manager = appLovinManager;
                    String unitId = candidate.unitId;
                    if (manager.hasNativeAd(unitId)) {
                        int index = (int) (Math.random() * ((List) manager.nativeAds.get(unitId)).size());
                        cachedAd = (CachedAd) ((List) manager.nativeAds.get(unitId)).get(index);
                        ((List) manager.nativeAds.get(unitId)).remove(cachedAd);
                    }
                    return cachedAd;
                }
                return pollCachedAd(name, iterator);

            default:
                return null;
        }
    }

    /**
     * Rewarded readiness for a key: true as soon as any unit in list order reports ready. Custom
     * units use the same isUnityReady check that interstitials use.
     */
    public final boolean hasReadyAd(String adKey) {
        if (!unitConfigs.containsKey(adKey)) return false;
        for (AdUnit unit : unitConfigs.get(adKey)) {
            if (TextUtils.isEmpty(unit.unitId)) continue;

            switch (unit.network) {
                case 0:
                    if (adManager.isRewardedReady(unit.unitId)) return true;
                    break;

                case 1:
                    if (facebookManager.isRewardedReady(unit.unitId)) {
                        return true;
                    }
                    break;

                case 2:
                    if (customAdManager.isUnityReady(unit.unitId)) {
                        return true;
                    }
                    break;

                case 4:
                    if (appLovinManager.isRewardedReady(unit.unitId)) {
                        return true;
                    }
                    break;
            }
        }

        return false;
    }

    /**
     * Native readiness for a key: true when a network-0 or network-4 unit has a cached native ad;
     * other networks are not checked.
     */
    public final boolean hasReadyPrimary(String adKey) {
        if (!unitConfigs.containsKey(adKey)) return false;
        for (AdUnit unit : unitConfigs.get(adKey)) {
            if (TextUtils.isEmpty(unit.unitId)) continue;
            switch (unit.network) {
                case 0:
                    if (adManager.hasNativeAd(unit.unitId)) return true;
                    break;

                case 4:
                    if (appLovinManager.hasNativeAd(unit.unitId)) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Starts or resumes the rewarded chain for a key, doing nothing when the key is unknown or a
     * unit is already ready. On a resume the key's own last unit is restored from
     * currentRewardedUnits first, because the shared currentRewardedUnit may have been changed by
     * another key's chain and the retry must reload this key's unit.
     */
    public final void preloadRewarded(String adKey) {
        if (!unitConfigs.containsKey(adKey)) return;

        if (hasReadyAd(adKey)) {
            return;
        }
        List<AdUnit> units = unitConfigs.get(adKey);
        if (!rewardedIterators.containsKey(adKey)) {
            Iterator<AdUnit> iterator = units.iterator();
            rewardedIterators.put(adKey, iterator);
            loadRewarded(adKey, iterator, false);
        } else {
            Iterator<AdUnit> iterator = rewardedIterators.get(adKey);
            currentRewardedUnit = currentRewardedUnits.get(adKey);
            loadRewarded(adKey, iterator, true);
        }
    }

    /**
     * Loads an app-open ad for a key by walking the chain; retry reuses currentAppOpenUnit. When
     * the list runs out, the key's iterator is dropped and every listener gets onFailed. Networks
     * 1 and 2 are skipped, and any value outside 0, 1, 2 and 4 ends the call without a callback.
     */
    public final void loadAppOpen(String adKey, Iterator<AdUnit> iterator, boolean retry) {
        if (!retry) {
            if (iterator.hasNext()) {
                currentAppOpenUnit = iterator.next();
            } else {
                appOpenIterators.remove(adKey);
                for (AdEventListener listener : listeners) {
                    listener.onFailed();
                }
                return;
            }
        }

        if (TextUtils.isEmpty(currentAppOpenUnit.unitId)) {
            loadAppOpen(adKey, iterator, false);
            return;
        }

        AdUnit unit = currentAppOpenUnit;
        switch (unit.network) {
            case 0:
                // With adsDisabled set, a network-0 unit is neither loaded nor skipped, so the
                // chain stops at it with no callback.
                if (!adsDisabled) {
                    adManager.loadAppOpen(unit.unitId, new AppOpenLoadCallback(this, adKey, iterator));
                }
                break;

            case 1:
            case 2:
                loadAppOpen(adKey, iterator, false);
                break;

            case 4: {
                AppLovinAdManager manager = appLovinManager;
                String unitId = unit.unitId;
                AppOpenLoadCallback chain = new AppOpenLoadCallback(this, adKey, iterator);
                // An existing MAX app-open ad reports success if ready, otherwise gets a listener
                // that waits for its load events, with no new loadAd call.
                if (manager.appOpenAds.containsKey(unitId)) {
                    MaxAppOpenAd ad = (MaxAppOpenAd) manager.appOpenAds.get(unitId);
                    if (ad.isReady()) {
                        chain.onResult(true);
                    } else {
                        ad.setListener(new AppOpenListener(manager, chain, unitId, ad));
                    }
                } else {
                    // Unlike the MAX interstitial and rewarded paths, this ad is created with the
                    // manager's context rather than an activity.
                    MaxAppOpenAd ad = new MaxAppOpenAd(unitId, manager.context);
                    ad.setListener(new AppOpenLoadListener(manager, chain, unitId, ad));
                    Log.e("jsdk", "=====applovin=loadopen=start=");
                    ad.loadAd();
                    manager.appOpenAds.put(unitId, ad);
                }
                break;
            }
        }
    }

    /**
     * Loads a rewarded ad for a key by walking the chain, recording each chosen unit per key so
     * preloadRewarded can resume it. When the list runs out the key's iterator is dropped and no
     * listener is told. Network 3 units are skipped.
     */
    public final void loadRewarded(String adKey, Iterator<AdUnit> iterator, boolean retry) {
        if (!retry) {
            if (iterator.hasNext()) {
                currentRewardedUnit = iterator.next();
                currentRewardedUnits.put(adKey, currentRewardedUnit);
            } else {
                rewardedIterators.remove(adKey);
                return;
            }
        }

        if (TextUtils.isEmpty(currentRewardedUnit.unitId)) {
            loadRewarded(adKey, iterator, false);
            return;
        }

        AdUnit unit = currentRewardedUnit;
        switch (unit.network) {
            case 0: {
                if (adsDisabled) {
                    loadRewarded(adKey, iterator, false);
                    break;
                }
                AdManager manager = adManager;
                String unitId = unit.unitId;
                RewardedCallback chain = new RewardedCallback(this, adKey, iterator);
                // An AdMob unit is loaded only when it has no map entry; while an entry exists,
                // loading or loaded, the call does nothing and the chain callback is not invoked.
                if (!manager.rewardedAds.containsKey(unitId)) {
                    manager.prepare();
                    // The null placeholder marks the unit as loading until RewardedLoadCallback
                    // handles the result.
                    manager.rewardedAds.put(unitId, null);
                    Log.e("jsdk", "hasreward=========loadRewardedVideo====");
                    RewardedAd rewardedAd = new RewardedAd(manager.context, unitId);
                    rewardedAd.loadAd(manager.adRequest, new RewardedLoadCallback(manager, unitId, chain, rewardedAd));
                }
                break;
            }

            case 1: {
                FacebookAdManager manager = facebookManager;
                String unitId = unit.unitId;
                RewardedCallback chain = new RewardedCallback(this, adKey, iterator);
                // A loaded, valid Facebook ad counts as success without reloading.
                if (manager.rewardedAds.containsKey(unitId) && ((RewardedVideoAd) manager.rewardedAds.get(unitId)).isAdLoaded()
                        && !((RewardedVideoAd) manager.rewardedAds.get(unitId)).isAdInvalidated()) {
                    chain.onResult(true);
                } else {
                    RewardedVideoAd ad = (RewardedVideoAd) manager.rewardedAds.get(unitId);
                    if (ad == null) {
                        ad = new RewardedVideoAd(manager.context, unitId);
                    } else if (ad.isAdInvalidated()) {
                        ad.destroy();
                        ad = new RewardedVideoAd(manager.context, unitId);
                    }
                    manager.rewardedAds.put(unitId, ad);
                    ad.loadAd(ad.buildLoadAdConfig().withAdListener(new FbRewardedListener(manager, unitId, chain)).build());
                }
                break;
            }

            case 2:
                // Custom rewarded units go through the custom manager's interstitial loader, with
                // a rewarded chain callback.
                customAdManager.loadInterstitial(unit.unitId, new RewardedCallback(this, adKey, iterator));
                break;

            case 3:
                loadRewarded(adKey, iterator, false);
                break;

            case 4: {
                AppLovinAdManager manager = appLovinManager;
                String unitId = unit.unitId;
                Activity activity = this.currentActivity;
                RewardedCallback chain = new RewardedCallback(this, adKey, iterator);
                if (manager.rewardedAds.containsKey(unitId)) {
                    MaxRewardedAd ad = (MaxRewardedAd) manager.rewardedAds.get(unitId);
                    if (ad.isReady()) {
                        chain.onResult(true);
                    } else {
                        ad.setListener(new RewardedListener(manager, chain, unitId, ad));
                    }
                } else {
                    // MAX rewarded ads come from getInstance, tied to currentActivity, and are
                    // stored after loadAd is called.
                    MaxRewardedAd instance = MaxRewardedAd.getInstance(unitId, activity);
                    instance.setListener(new RewardedLoadListener(manager, chain, unitId, instance));
                    instance.loadAd();
                    manager.rewardedAds.put(unitId, instance);
                }
                break;
            }
        }
    }

    /**
     * Shows a banner for a key in bannerContainer by walking the chain; retry reuses
     * currentBannerUnit. A destroyed or finishing host activity ends the call before the iterator
     * moves, so the chain can resume later. When the list runs out the key's iterator is dropped
     * silently. Networks 2 and 3 are skipped, and PurchaseResultHandler carries each result back
     * into the chain.
     */
    public final void showBanner(String adKey, Iterator<AdUnit> iterator, boolean retry) {
        if (hostActivity.isDestroyed() || hostActivity.isFinishing()) {
            return;
        }
        if (!retry) {
            if (iterator.hasNext()) {
                currentBannerUnit = iterator.next();
            } else {
                bannerIterators.remove(adKey);
                return;
            }
        }

        if (TextUtils.isEmpty(currentBannerUnit.unitId)) {
            showBanner(adKey, iterator, false);
            return;
        }

        AdUnit unit = currentBannerUnit;
        switch (unit.network) {
            case 0:
                if (adsDisabled) {
                    showBanner(adKey, iterator, false);
                } else {
                    // The unit's bannerStyle is passed on to the AdMob banner loader.
                    adManager.loadBanner(hostActivity, unit.unitId, bannerContainer, unit.bannerStyle, new PurchaseResultHandler(this, adKey, iterator));
                }
                break;

            case 1: {
                FacebookAdManager manager = facebookManager;
                String unitId = unit.unitId;
                ViewGroup container = this.bannerContainer;
                PurchaseResultHandler callback = new PurchaseResultHandler(this, adKey, iterator);
                // A Facebook banner already showing in the container counts as success, and no
                // second banner is added.
                if (manager.isBannerShowing(container)) {
                    callback.onResult(true);
                } else {
                    // A new 50 dp banner replaces the manager's banner field; it is added to the
                    // container, full width with wrapped height, before its load starts.
                    manager.bannerView = new AdView(manager.context, unitId, AdSize.BANNER_HEIGHT_50);
                    manager.bannerLoadTime = System.currentTimeMillis();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                    params.gravity = 81; // Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                    container.addView(manager.bannerView, params);
                    AdView bannerView = manager.bannerView;
                    bannerView.loadAd(bannerView.buildLoadAdConfig().withAdListener(new FbBannerListener(manager, container, callback)).build());
                }
                break;
            }

            case 2:
            case 3:
                showBanner(adKey, iterator, false);
                break;

            case 4:
                appLovinManager.showBanner(hostActivity, unit.unitId, bannerContainer, new PurchaseResultHandler(this, adKey, iterator));
                break;
        }
    }

    /**
     * Shows the first ready interstitial in the chain; each unit that is not ready passes control
     * to the next. When none is ready the call ends and no listener is told. Network 3 units are
     * skipped.
     */
    public final void showInterstitial(Iterator<AdUnit> iterator) {
        if (!iterator.hasNext()) return;

        AdUnit candidate = iterator.next();
        if (TextUtils.isEmpty(candidate.unitId)) {
            showInterstitial(iterator);
            return;
        }

        switch (candidate.network) {
            case 0:
                if (adsDisabled) {
                    showInterstitial(iterator);
                } else if (adManager.isInterstitialReady(candidate.unitId)) {
                    AdManager manager = adManager;
                    String unitId = candidate.unitId;
                    Activity activity = this.currentActivity;
                    InterstitialResultStep showListener = new InterstitialResultStep(this);
                    // Readiness is checked again inside; the result step hears false only if that
                    // second check fails.
                    if (!manager.isInterstitialReady(unitId)) {
                        showListener.onResult(false);
                    } else {
                        com.google.android.gms.ads.InterstitialAd interstitialAd = (com.google.android.gms.ads.InterstitialAd) manager.interstitials.get(unitId);
                        FullScreenCallback fullScreenCallback = new FullScreenCallback(manager, showListener, unitId);
                        // The ad object shows itself in its own activity; a not loaded ad fails the show.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.setAdListener(fullScreenCallback);
                            interstitialAd.show();
                        } else {
                            fullScreenCallback.onAdFailedToShow();
                        }
                    }
                } else {
                    showInterstitial(iterator);
                }
                break;

            case 1:
                if (facebookManager.isInterstitialReady(candidate.unitId)) {
                    FacebookAdManager manager = facebookManager;
                    String unitId = candidate.unitId;
                    InterstitialCloseStep showCallback = new InterstitialCloseStep(this);
                    if (!manager.isInterstitialReady(unitId)) {
                        showCallback.onResult(false);
                    } else {
                        // Any earlier show callback for this unit is replaced, so the Facebook
                        // listener reports to this show.
                        if (manager.showCallbacks.containsKey(unitId)) {
                            manager.showCallbacks.remove(unitId);
                        }
                        manager.showCallbacks.put(unitId, showCallback);
                        // Success is reported before show is called, and the show time is saved
                        // under FULL_AD_TIME afterwards.
                        showCallback.onShowResult(true);
                        ((InterstitialAd) manager.interstitials.get(unitId)).show();
                        PrefsUtil.putValue(manager.context, "FULL_AD_TIME", System.currentTimeMillis());
                    }
                } else {
                    showInterstitial(iterator);
                }
                break;

            case 2:
                if (customAdManager.isUnityReady(candidate.unitId)) {
                    // Custom units are shown on currentActivity with the same result listener type
                    // that app-open shows use elsewhere.
                    customAdManager.showInterstitial(candidate.unitId, currentActivity, new app.ads4.AppOpenShowListener(this));
                } else {
                    showInterstitial(iterator);
                }
                break;

            case 3:
                showInterstitial(iterator);
                break;

            case 4:
                if (appLovinManager.isInterstitialReady(candidate.unitId)) {
                    AppLovinAdManager manager = appLovinManager;
                    String unitId = candidate.unitId;
                    InterstitialResultListener resultListener = new InterstitialResultListener(this);
                    if (!manager.isInterstitialReady(unitId)) {
                        resultListener.onResult(false);
                    } else {
                        MaxInterstitialAd ad = (MaxInterstitialAd) manager.interstitials.get(unitId);
                        // The MAX show listener is attached right before showAd, and success is
                        // reported after showAd returns.
                        ad.setListener(new InterstitialListener(manager, resultListener, unitId, ad));
                        ad.showAd();
                        resultListener.onShowResult(true);
                    }
                } else {
                    showInterstitial(iterator);
                }
                break;
        }
    }

    /**
     * Shows the first ready rewarded ad in the chain; each unit that is not ready passes control
     * to the next, and a used-up chain ends quietly. Network 3 units are skipped.
     */
    public final void showRewarded(Iterator<AdUnit> iterator) {
        if (!iterator.hasNext()) return;

        AdUnit candidate = iterator.next();
        if (TextUtils.isEmpty(candidate.unitId)) {
            showRewarded(iterator);
            return;
        }

        switch (candidate.network) {
            case 0:
                if (adsDisabled) {
                    showRewarded(iterator);
                } else if (adManager.isRewardedReady(candidate.unitId)) {
                    AdManager manager = adManager;
                    String unitId = candidate.unitId;
                    Activity activity = this.currentActivity;
                    RewardAdShowStep showCallback = new RewardAdShowStep(this);
                    // The ad is shown only when a non-null ad is stored; a null placeholder,
                    // meaning still loading, leaves the call with no callback.
                    if (manager.rewardedAds.containsKey(unitId) && manager.rewardedAds.get(unitId) != null) {
                        // The unit's pending entry is dropped before the show starts.
                        manager.pendingAds.remove(unitId);
                        ((RewardedAd) manager.rewardedAds.get(unitId)).show(activity, new FullScreenAdCallback(manager, unitId, showCallback));
                    }
                } else {
                    showRewarded(iterator);
                }
                break;

            case 1:
                if (facebookManager.isRewardedReady(candidate.unitId)) {
                    FacebookAdManager manager = facebookManager;
                    String unitId = candidate.unitId;
                    RewardAdCloseStep showCallback = new RewardAdCloseStep(this);
                    if (!manager.isRewardedReady(unitId)) {
                        showCallback.onResult(false);
                    } else {
                        // The rewarded show callback replaces any earlier one for this unit, so
                        // Facebook's events reach this show.
                        if (manager.showCallbacks.containsKey(unitId)) {
                            manager.showCallbacks.remove(unitId);
                        }
                        manager.showCallbacks.put(unitId, showCallback);
                        ((RewardedVideoAd) manager.rewardedAds.get(unitId)).show();
                    }
                } else {
                    showRewarded(iterator);
                }
                break;

            case 2:
                if (customAdManager.isUnityReady(candidate.unitId)) {
                    // Custom rewarded units are shown through the custom manager's interstitial
                    // show call.
                    customAdManager.showInterstitial(candidate.unitId, currentActivity, new RewardAdDismissStep(this));
                } else {
                    showRewarded(iterator);
                }
                break;

            case 3:
                showRewarded(iterator);
                break;

            case 4:
                if (appLovinManager.isRewardedReady(candidate.unitId)) {
                    AppLovinAdManager manager = appLovinManager;
                    String unitId = candidate.unitId;
                    RewardAdLoadStep showCallback = new RewardAdLoadStep(this);
                    if (!manager.isRewardedReady(unitId)) {
                        showCallback.onResult(false);
                    } else {
                        MaxRewardedAd ad = (MaxRewardedAd) manager.rewardedAds.get(unitId);
                        // The unit's placement entry is dropped, then the show listener is
                        // attached right before showAd.
                        manager.rewardedPlacements.remove(unitId);
                        ad.setListener(new app.ads3.RewardedShowListener(manager, showCallback, unitId));
                        ad.showAd();
                    }
                } else {
                    showRewarded(iterator);
                }
                break;
        }
    }

    // Full-screen entry points used by App, BaseActivity and AdTimeTracker.

    /** When the last full-screen ad was closed (epoch ms); AdTimeTracker.onClosed writes it. */
    public static long lastFullScreenClose;

    /**
     * Loads the "open" chain from its first unit, unless a load of it is already running.
     */
    public static void preloadAppOpen() {
        // Storing the iterator before loading marks the "open" chain as running, so calls that
        // arrive during the load return early until loadAppOpen drops the key.
        AdSdk sdk = AppConfig.adSdk;
        if (sdk == null || !sdk.unitConfigs.containsKey("open") || sdk.appOpenIterators.containsKey("open")) {
            return;
        }
        Iterator<AdUnit> iterator = sdk.unitConfigs.get("open").iterator();
        sdk.appOpenIterators.put("open", iterator);
        sdk.loadAppOpen("open", iterator, false);
    }

    /** Preloads "inter" when none is ready. */
    public static void preloadInterstitialAd() {
        AppConfig.showInterstitial();
    }

    /**
     * Shows the first ready "inter" unit, but only once the configured interval (adInterval
     * seconds; zero or less means 45 s) has passed since the last full-screen ad was closed.
     */
    public static void showInterstitialAd() {
        AdSdk sdk = AppConfig.adSdk;
        if (sdk == null || !sdk.unitConfigs.containsKey("inter")) {
            return;
        }
        int interval = com.library.musicplay.BaseApp.getInstance().getFirstEntity().getAdInterval();
        // Multiplying by a long keeps large intervals from overflowing int. Example: interval 30
        // gives 30000 ms, so a close 20 s ago blocks the show; interval 0 falls back to 45000 ms.
        long gap = interval <= 0 ? 45000L : interval * 1000L;
        if (System.currentTimeMillis() - lastFullScreenClose < gap) {
            return;
        }
        // A fresh iterator each call means the walk always starts at the first "inter" unit.
        sdk.showInterstitial(sdk.unitConfigs.get("inter").iterator());
    }

    /**
     * Shows an app-open ad of the "open" chain over the given view. With cover set, a unit is
     * shown even if it did not report ready (the view covers the wait).
     */
    public static void showAppOpenAd(View view, boolean cover) {
        AdSdk sdk = AppConfig.adSdk;
        if (sdk == null || !sdk.unitConfigs.containsKey("open")) {
            return;
        }
        // cover becomes showChain's retry flag, and a fresh iterator starts the walk at the first
        // "open" unit.
        sdk.showChain(view, sdk.unitConfigs.get("open").iterator(), cover);
    }
}
