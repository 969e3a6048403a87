/*
 * Process-wide static state and helpers that tie the ad SDK, its remote configuration and Firebase
 * analytics together. Most helpers return early or do nothing when the object they need is still
 * null, so calls made before start-up are dropped. getConfig feeds reloadPlacements, which
 * rebuilds AdSdk's placement-to-units map, and recycleNativeAd uses that map to pool or destroy a
 * shown native ad.
 */
package app.ads4;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads3.AdConfigManager;
import app.ads3.AdManager;
import app.ads3.AppLovinAdManager;
import app.ads3.InstanceHolder;

import com.core.gamecore.AdSdk;
import com.gamecore.android.AdConfig;
import com.gamecore.android.AdUnit;
import com.gamecore.android.ConfigEntry;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.internal.special.SpecialsBridge;

import adcache.CachedAd;
import app.callback.CompletionCallback;

import java.util.List;

public final class AppConfig {
    public static InstanceHolder instanceHolder;
    public static AdConfigManager adConfigManager;
    public static AdSdk adSdk;
    public static FirebaseHelper firebaseHelper;
    public static Context appContext;
    /**
     * Configuration source of the in-app update check: MainActivity offers the store's update
     * flow only while it is set. App sets it to the remote config holder at start-up.
     */
    public static FirebaseHelper updateConfig;

    /**
     * No-op listener for callers that must pass an AdEventListener but ignore every event.
     */
    public static AdEventListener emptyListener = new AdEventListener() {
        public void onLoaded() {
        }

        public void onFailed() {
        }

        public void onShown() {
        }

        public void onImpression() {
        }

        public void onClicked() {
        }

        public void onComplete(boolean skipped) {
        }

        public void onClosed() {
        }

        public void onOpened() {
        }

        public void onResult(String event, boolean success) {
        }

        public void onReward(String type, int amount) {
        }
    };
    /**
     * No-op billing callback, used the same way as emptyListener.
     */
    public static CompletionCallback emptyCallback = new CompletionCallback() {
        public void onBillingReady() {
        }

        public void onPurchaseUpdated() {
        }
    };

    /**
     * Adds only when the SDK exists and the listener is non-null and not already present, so
     * adding the same listener twice registers it once.
     */
    public static void addListener(AdEventListener listener) {
        if (adSdk != null && listener != null && !adSdk.listeners.contains(listener)) {
            adSdk.listeners.add(listener);
        }

    }

    /**
     * The one reward listener: setting one takes the one set before out of the ad listeners, so a
     * reward reaches only the latest.
     */
    public static AdEventListener rewardListener;

    /**
     * Without an SDK the field is still replaced, but no list is touched, so this call does not
     * register the new listener.
     */
    public static void setRewardListener(AdEventListener listener) {
        if (adSdk != null) {
            adSdk.listeners.remove(rewardListener);
        }
        rewardListener = listener;
        addListener(listener);
    }

    /**
     * Finds the first unit of the placement whose non-empty unitId equals the cached ad's and
     * hands the ad back to that unit's network: network 0 goes to AdManager's pool, network 4 to
     * AppLovinAdManager's pool, other networks are passed over. The placement must be in
     * unitConfigs, since its list is iterated directly. For example, an ad loaded 40 minutes ago
     * and shown twice is pooled; one loaded 61 minutes ago is destroyed.
     */
    public static void recycleNativeAd(String placement, CachedAd cachedAd) {
        if (adSdk != null) {
            List<AdUnit> adUnits = adSdk.unitConfigs.get(placement);
            for (AdUnit unit : adUnits) {
                if (TextUtils.isEmpty(unit.unitId) || !TextUtils.equals(unit.unitId, cachedAd.unitId)) {
                    continue;
                }
                int type = unit.network;
                if (type == 0) {
                    AdManager manager = adSdk.adManager;
                    String unitId = unit.unitId;
                    // an ad is kept for reuse only while it is under an hour old and shown at most twice
                    if (System.currentTimeMillis() - cachedAd.loadTime <= 3600000L && cachedAd.showCount <= 2) {
                        // The contains check keeps the pool free of duplicates when the same ad is
                        // recycled twice.
                        List list = (List) manager.nativeAds.get(unitId);
                        if (!list.contains(cachedAd)) {
                            list.add(cachedAd);
                        }
                    } else {
                        // The ad is destroyed either way; removal from the pool happens only if
                        // the pool still holds it.
                        List list = (List) manager.nativeAds.get(unitId);
                        if (list.contains(cachedAd)) {
                            cachedAd.nativeAd.destroy();
                            list.remove(cachedAd);
                        } else {
                            cachedAd.nativeAd.destroy();
                        }
                    }
                    // Only the first matching unit is handled.
                    break;
                }
                if (type != 4) {
                    continue;
                }
                // AppLovin ads are first detached from their on-screen parent so the view can be
                // attached again later; a view can have only one parent, and the parent must be a
                // FrameLayout for the cast to hold.
                AppLovinAdManager manager = adSdk.appLovinManager;
                String unitId = unit.unitId;
                int format = cachedAd.type;
                // Type 2 holds a MAX ad view, which also has its auto refresh stopped; type 1
                // holds a native view; other types have no view to detach.
                if (format == 2) {
                    ViewGroup parent = (FrameLayout) cachedAd.adView.getParent();
                    if (parent != null) {
                        parent.removeView(cachedAd.adView);
                    }
                    cachedAd.adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                    cachedAd.adView.stopAutoRefresh();
                } else if (format == 1) {
                    ViewGroup parent = (FrameLayout) cachedAd.nativeView.getParent();
                    if (parent != null) {
                        parent.removeView(cachedAd.nativeView);
                    }
                }
                // Same age and show-count rule as for network 0.
                if (System.currentTimeMillis() - cachedAd.loadTime <= 3600000L && cachedAd.showCount <= 2) {
                    List list = (List) manager.nativeAds.get(unitId);
                    if (!list.contains(cachedAd)) {
                        list.add(cachedAd);
                    }
                } else {
                    List list = (List) manager.nativeAds.get(unitId);
                    // Type 2 views are destroyed through SpecialsBridge; type 1 native ads through
                    // their loader, the ad first and then the loader itself; the pool entry is
                    // then removed if present.
                    int currentFormat = cachedAd.type;
                    if (currentFormat == 2) {
                        SpecialsBridge.maxAdViewDestroy(cachedAd.adView);
                    } else if (currentFormat == 1) {
                        cachedAd.nativeAdLoader.destroy(cachedAd.maxAd);
                        cachedAd.nativeAdLoader.destroy();
                    }
                    if (list.contains(cachedAd)) {
                        list.remove(cachedAd);
                    }
                }
                break;
            }

        }
    }

    /**
     * Logs an Analytics event named content_type with item_id under the "action" parameter.
     * Nothing happens without a FirebaseHelper; the analytics reference is read under the helper's
     * lock, and any exception from logging, including a null analytics after a failed Firebase
     * start, is caught and logged.
     */
    public static void trackEvent(String content_type, String item_id) {
        FirebaseHelper helper = firebaseHelper;
        if (helper != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", item_id);

            try {
                Log.e("jsdk", "=====track===" + item_id);
                FirebaseAnalytics firebaseAnalytics;
                synchronized (helper) {
                    firebaseAnalytics = helper.analytics;
                }
                firebaseAnalytics.logEvent(content_type, bundle);
            } catch (Exception e) {
                Log.e("jsdk", "firebase init failed");
            }
        }

    }

    /**
     * Null when the config manager is not set up or holds no config.
     */
    public static AdConfig getConfig() {
        return adConfigManager == null ? null : adConfigManager.config;
    }

    public static boolean isNativeReady(String placement) {
        return adSdk == null ? false : adSdk.hasReadyPrimary(placement);
    }

    /**
     * Shows nothing itself: it only starts a preload of the "inter" placement when no interstitial
     * is ready.
     */
    public static void showInterstitial() {
        if (adSdk != null) {
            if (!adSdk.isInterstitialReady()) {
                adSdk.preloadInterstitial("inter");
            }
        }
    }

    /**
     * Clears the map before refilling, so placements dropped from the config disappear; a null or
     * empty entry list leaves it empty, while a missing config leaves it as it was.
     */
    public static void reloadPlacements() {
        if (adSdk != null) {
            AdConfig config = getConfig();
            if (config == null) {
                return;
            }
            adSdk.unitConfigs.clear();
            List<ConfigEntry> entries = config.list;
            if (entries != null && entries.size() != 0) {
                for(int i = 0; i < entries.size(); ++i) {
                    ConfigEntry entry = entries.get(i);
                    adSdk.unitConfigs.put(entry.key, entry.units);
                }

            }
        }
    }

    /**
     * Forwards to AdSdk.notifyListeners; dropped without an SDK.
     */
    public static void reportEvent(String event, int status) {
        if (adSdk != null) {
            adSdk.notifyListeners(event, status);
        }

    }
}
