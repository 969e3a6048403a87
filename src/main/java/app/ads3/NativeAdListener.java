/*
 * Handles one native ad load for an ad unit. It appends each loaded ad, with its view and loader,
 * as a CachedAd to the manager's nativeAds list for that unit, and reports clicks as an event.
 * index is the number of cached ads the request counts on, which decides whether a failed load
 * still reports success.
 */
package app.ads3;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.List;
import adcache.CachedAd;
import adnetwork.AdLoadCallback;
import app.ads4.AppConfig;

public final class NativeAdListener extends MaxNativeAdListener {
    public final AppLovinAdManager manager;
    public final String adUnitId;
    public final MaxNativeAdLoader loader;
    public final AdLoadCallback callback;

    public final int index;

    public NativeAdListener(AppLovinAdManager manager, String adUnitId, MaxNativeAdLoader loader, AdLoadCallback callback, int index) {
        this.manager = manager;
        this.adUnitId = adUnitId;
        this.loader = loader;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onNativeAdClicked(final MaxAd ad) {
        super.onNativeAdClicked(ad);
        // Each click is forwarded to AppConfig.reportEvent.
        AppConfig.reportEvent("native", 1);
    }

    @Override
    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
        super.onNativeAdLoadFailed(adUnitId, error);
        // this.adUnitId is the field; the parameter of the same name shadows it inside this
        // method.
        List listNative = (List) this.manager.nativeAds.get(this.adUnitId);
        // A failure still reports true when more than index ads are cached. Example: index 1 with
        // two cached ads gives true, and index 2 with two cached ads gives false.
        if (index < listNative.size()) {
            callback.onLoadResult(true);
        } else {
            callback.onLoadResult(false);
        }
    }

    @Override
    public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, final MaxAd ad) {
        super.onNativeAdLoaded(nativeAdView, ad);
        manager.lastAdLoadTime = System.currentTimeMillis();
        List listNative = (List) manager.nativeAds.get(adUnitId);
        // nativeAdView may be null, as the annotation allows. The loader is kept so hasNativeAd
        // can destroy the ad and loader together once the entry expires.
        listNative.add(new CachedAd(manager.lastAdLoadTime, adUnitId, ad, nativeAdView, loader));
        manager.nativeAds.put(adUnitId, listNative);
        callback.onLoadResult(true);
    }
}
