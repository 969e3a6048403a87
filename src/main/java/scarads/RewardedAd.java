package scarads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adapter.ErrorReporter;
import adapter.ScarError;
import app.ads.AdRequestBuilderFactory;
import loading.AdLoadListener;
import loading.AdRequestInfo;

/**
 * A SCAR rewarded ad: a Mobile Ads rewarded ad for the request's unit, whose events go to the
 * SCAR handler and whose errors go to the error reporter.
 */
public final class RewardedAd {
    public final Context context;
    public final AdRequestBuilderFactory requestFactory;
    public final AdRequestInfo requestInfo;
    public final ErrorReporter<ScarError> errorReporter;
    public final ScarRewardedAdHandler handler;
    public com.google.android.gms.ads.rewarded.RewardedAd ad;

    public RewardedAd(Context context, AdRequestBuilderFactory requestFactory, AdRequestInfo requestInfo,
                      ErrorReporter<ScarError> errorReporter, ScarRewardedAdHandler handler) {
        this.context = context;
        this.requestFactory = requestFactory;
        this.requestInfo = requestInfo;
        this.errorReporter = errorReporter;
        this.handler = handler;
    }

    public void loadAd(final AdLoadListener listener) {
        // The unit id is bound when the ad is created, so each load makes a new ad object.
        ad = new com.google.android.gms.ads.rewarded.RewardedAd(context, requestInfo.adUnitId);
        ad.loadAd(requestFactory.buildRequest().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // The handler must be given; only the listener and the reporter are null-checked.
                handler.onAdLoaded();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                String message = "Rewarded ad failed to load for " + requestInfo.placementId;
                handler.onAdFailedToLoad(errorCode, message);
                if (listener != null) {
                    listener.onAdFailedToLoad(errorCode, message);
                }
                if (errorReporter != null) {
                    errorReporter.handleError(new ScarError(errorCode, requestInfo.placementId, message));
                }
            }
        });
    }

    public void show(Activity activity) {
        // A missing or unfinished load is reported with code -1, and nothing is shown.
        if (ad == null || !ad.isLoaded()) {
            if (errorReporter != null) {
                errorReporter.handleError(new ScarError(-1, requestInfo.placementId, "Rewarded ad is not loaded"));
            }
            return;
        }
        // Events of this showing go to the handler; a failure to show reaches only the reporter,
        // never the handler.
        ad.show(activity, new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                handler.onAdOpened();
            }

            @Override
            public void onRewardedAdClosed() {
                handler.onAdClosed();
            }

            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // The reward item itself is not passed on; the handler only learns that a reward
                // was earned.
                handler.onUserEarnedReward();
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                if (errorReporter != null) {
                    errorReporter.handleError(new ScarError(errorCode, requestInfo.placementId, "Rewarded ad failed to show"));
                }
            }
        });
    }
}
