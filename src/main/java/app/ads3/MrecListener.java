/*
 * Handles one load of a MaxAdView for an ad unit. On success the view is cached as a CachedAd in
 * the manager's nativeAds list for that unit, alongside native ads. Both outcomes clear the
 * listener and report through AdLoadCallback, so later auto-refresh loads of the same view add no
 * further entries.
 */
package app.ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.List;
import adcache.CachedAd;
import adnetwork.AdLoadCallback;

public final class MrecListener implements MaxAdViewAdListener {
    public final AppLovinAdManager manager;
    public final MaxAdView adView;
    public final String adUnitId;
    public final AdLoadCallback callback;

    public MrecListener(AppLovinAdManager manager, MaxAdView adView, String str, AdLoadCallback callback) {
        this.manager = manager;
        this.adView = adView;
        this.adUnitId = str;
        this.callback = callback;
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdClicked(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdCollapsed(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Fires only while this listener is still attached, that is, before the first load result.
        adView.loadAd();
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdExpanded(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdHidden(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoadFailed(String str, MaxError maxError) {
        Log.e("jsdk","===applovin=mrec==loadfailed=");

        // On failure nothing is cached, and the view is not destroyed here.
        callback.onLoadResult(false);
        adView.setListener(null);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoaded(MaxAd maxAd) {

        // Cleared first, so a later refresh of this view cannot add the same view to the cache a
        // second time.
        adView.setListener(null);
        Log.e("jsdk","===applovin=mrec==loadsuccess=");
        // This time goes into the CachedAd, and hasNativeAd later measures the one-hour expiry
        // from it.
        manager.lastAdLoadTime = System.currentTimeMillis();

        // The list must already exist: hasNativeAd creates it on its first call for this ad unit.
        List listMrec = (List) manager.nativeAds.get(adUnitId);
        adView.getWidth();
        adView.getHeight();
        listMrec.add(new CachedAd(manager.lastAdLoadTime,adUnitId,adView));
        manager.nativeAds.put(adUnitId,listMrec);
        callback.onLoadResult(true);
    }
}
