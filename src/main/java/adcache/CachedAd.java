package adcache;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One loaded native ad kept in a unit's reuse pool. type says which fields are set: 0 an AdMob
 * native ad (nativeAd), 1 a MAX native ad (maxAd, its rendered nativeView and the nativeAdLoader
 * that owns both), 2 a MAX MREC banner (adView). loadTime and showCount drive the pool rule: an
 * ad is kept while it is at most one hour old and has been shown at most twice.
 */
public final class CachedAd {
    /**
     * Set only by the constructors: 0, 1 or 2, as listed above. The other fields of the ad stay
     * null.
     */
    public int type;
    public long loadTime;
    /**
     * Starts at 0. Once it passes 2, the ad leaves the pool.
     */
    public int showCount;
    public String unitId;
    public UnifiedNativeAd nativeAd;
    public MaxAd maxAd;
    public MaxNativeAdView nativeView;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAdView adView;

    public CachedAd(long loadTime, String unitId, UnifiedNativeAd nativeAd) {
        this.type = 0;
        this.loadTime = loadTime;
        this.unitId = unitId;
        this.nativeAd = nativeAd;
    }

    /**
     * The loader is kept with the ad because it owns maxAd and nativeView.
     */
    public CachedAd(long loadTime, String unitId, MaxAd maxAd, MaxNativeAdView nativeView, MaxNativeAdLoader nativeAdLoader) {
        this.type = 1;
        this.loadTime = loadTime;
        this.unitId = unitId;
        this.maxAd = maxAd;
        this.nativeView = nativeView;
        this.nativeAdLoader = nativeAdLoader;
    }

    public CachedAd(long loadTime, String unitId, MaxAdView adView) {
        this.type = 2;
        this.loadTime = loadTime;
        this.unitId = unitId;
        this.adView = adView;
    }
}
