package app.ads3;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

import adcache.CachedAd;
import adnetwork.AdLoadCallback;

/**
 * Receives each AdMob native ad of one loadAds call and adds it, stamped with the load time, to
 * the unit's reuse pool. Once the shared loader has finished the whole batch, the callback is told
 * that the unit loaded.
 */
public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final AdManager manager;
    public final String unitId;
    public final AdLoadCallback callback;

    public NativeAdLoadedListener(AdManager manager, String unitId, AdLoadCallback callback) {
        this.manager = manager;
        this.unitId = unitId;
        this.callback = callback;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // A unit's pool is created on its first ad. Later ads of the batch are appended to it.
        if (!manager.nativeAds.containsKey(unitId)) {
            manager.nativeAds.put(unitId, new ArrayList<>());
        }
        List list = (List) manager.nativeAds.get(unitId);
        list.add(new CachedAd(System.currentTimeMillis(), unitId, unifiedNativeAd));
        // With several ads per request, the result is reported only after the last one. A null
        // loader counts as finished.
        if (manager.nativeLoader == null || !manager.nativeLoader.isLoading()) {
            callback.onResult(true);
        }
    }
}
