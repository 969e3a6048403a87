package adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.HashMap;
import java.util.Map;

import loading.AdRequestInfo;
import scarads.InterstitialAd;
import scarads.RewardedAd;
import source.AdRequestSource;

/**
 * Base of a SCAR adapter: loads banners, rewarded and interstitial ads for placements and keeps
 * the loaded full-screen ads by placement id until they are shown. Errors go to errorReporter.
 */
public abstract class BaseScarAdapter {
    public final ErrorReporter<ScarError> errorReporter;
    public AdRequestSource requestSource;
    public final Map<String, Object> loadedAds = new HashMap<>();

    public BaseScarAdapter(ErrorReporter<ScarError> errorReporter) {
        this.errorReporter = errorReporter;
    }

    public abstract void loadBannerAd(Context context, RelativeLayout relativeLayout, AdRequestInfo adRequestInfo, int width, int height, BannerCallback bannerCallback);

    public abstract void loadRewardedAd(Context context, AdRequestInfo adRequestInfo, ScarRewardedAdHandler scarRewardedAdHandler);

    public abstract void loadInterstitialAd(Context context, AdRequestInfo adRequestInfo, ScarInterstitialAdHandler scarInterstitialAdHandler);

    /**
     * Shows the ad loaded for the placement once; an unknown placement is reported as an error.
     */
    public void show(Activity activity, String placementId) {
        // Removed before the type checks, so each loaded ad is shown at most once. An unknown id
        // stays absent.
        Object ad = loadedAds.remove(placementId);
        if (ad instanceof InterstitialAd) {
            ((InterstitialAd) ad).show(activity);
        } else if (ad instanceof RewardedAd) {
            ((RewardedAd) ad).show(activity);
        } else if (errorReporter != null) {
            // -1 marks "nothing loaded" here. It is not an error code from the Mobile Ads SDK.
            errorReporter.handleError(new ScarError(-1, placementId, "No ad loaded for placement " + placementId));
        }
    }
}
