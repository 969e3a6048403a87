/*
 * Tracks Audience Network ads for the app: one shared banner view with its load time, interstitial
 * and rewarded ads keyed by placement ID, show callbacks keyed by placement ID, and the placements
 * whose rewarded video finished. The listener classes change these public fields directly when ads
 * load, fail, close or complete, so the manager and its listeners share one set of state. The
 * constructor starts the SDK only if it is not already initialized and registers this object as
 * the init listener.
 */
package app.ads3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;

import java.util.ArrayList;
import java.util.HashMap;

public final class FacebookAdManager implements AudienceNetworkAds.InitListener {
    public static FacebookAdManager instance;
    public Context context;
    public AdView bannerView;
    public HashMap interstitials = new HashMap();
    public HashMap rewardedAds = new HashMap();
    public HashMap showCallbacks;
    public long bannerLoadTime;
    public ArrayList rewardedPlacements;

    /**
     * Returns whether the cached banner can be shown in the container, moving it there if needed.
     * For example, a banner 10 minutes past bannerLoadTime is kept, while one 16 minutes past it
     * exceeds the 900000 ms limit and is detached, destroyed and cleared.
     */
    public final boolean isBannerShowing(ViewGroup container) {
        ViewGroup parent = null;
        View bannerView = this.bannerView;
        if (bannerView == null) {
            return false;
        } else {
            if (this.bannerView.getParent() != null) {
                parent = (ViewGroup)this.bannerView.getParent();
            }

            long currentTime = System.currentTimeMillis();
            // A loaded banner is reused for 15 minutes, then discarded
            if (currentTime - bannerLoadTime < 15L*60000) {
                // A view may have only one parent, so it is detached from any other container
                // before being added here.
                if (parent != null && parent != container) {
                    parent.removeView(this.bannerView);
                }
                // Adds the banner only when it is not already a child of this container, so it is
                // never added twice.
                if (parent == null || parent != container) {
                    container.addView(this.bannerView);
                }
                return true;
            } else {
                if (parent != null) {
                    parent.removeView(this.bannerView);
                }

                this.bannerView.destroy();
                this.bannerView = null;
                return false;
            }
        }
    }

    public FacebookAdManager(Context context) {
        this.rewardedPlacements = new ArrayList();
        this.showCallbacks = new HashMap();

        // The application context is kept instead of the given one; the init check below still
        // uses the given context.
        this.context = context.getApplicationContext();
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context).withInitListener(this).initialize();
        }

    }

    public final boolean isInterstitialReady(String placementId) {
        // The containsKey check comes first, so a placement with no stored ad returns false before
        // any cast or call on a null entry.
        return interstitials.containsKey(placementId) && ((InterstitialAd)interstitials.get(placementId)).isAdLoaded() && !((InterstitialAd)interstitials.get(placementId)).isAdInvalidated();
    }

    public final boolean isRewardedReady(String placementId) {
        return rewardedAds.containsKey(placementId) && ((RewardedVideoAd)rewardedAds.get(placementId)).isAdLoaded() && !((RewardedVideoAd)rewardedAds.get(placementId)).isAdInvalidated();
    }

    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult initResult) {
    }
}
