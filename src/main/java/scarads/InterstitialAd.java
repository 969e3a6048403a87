package scarads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import adapter.ErrorReporter;
import adapter.ScarError;
import app.ads.AdRequestBuilderFactory;
import loading.AdLoadListener;
import loading.AdRequestInfo;

/**
 * A SCAR interstitial: a Mobile Ads interstitial for the request's unit, whose events go to the
 * SCAR handler and whose errors go to the error reporter.
 */
public final class InterstitialAd {
    public final Context context;
    public final AdRequestBuilderFactory requestFactory;
    public final AdRequestInfo requestInfo;
    public final ErrorReporter<ScarError> errorReporter;
    public final ScarInterstitialAdHandler handler;
    public com.google.android.gms.ads.InterstitialAd ad;

    public InterstitialAd(Context context, AdRequestBuilderFactory requestFactory, AdRequestInfo requestInfo,
                          ErrorReporter<ScarError> errorReporter, ScarInterstitialAdHandler handler) {
        this.context = context;
        this.requestFactory = requestFactory;
        this.requestInfo = requestInfo;
        this.errorReporter = errorReporter;
        this.handler = handler;
    }

    public void loadAd(final AdLoadListener listener) {
        // Each load replaces the ad object, and show uses the latest one.
        ad = new com.google.android.gms.ads.InterstitialAd(context);
        ad.setAdUnitId(requestInfo.adUnitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The handler is called without a null check, so it must be given; only the
                // listener and the reporter may be null.
                handler.onAdLoaded();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String message = "Interstitial failed to load for " + requestInfo.placementId;
                handler.onAdFailedToLoad(errorCode, message);
                if (listener != null) {
                    listener.onAdFailedToLoad(errorCode, message);
                }
                if (errorReporter != null) {
                    errorReporter.handleError(new ScarError(errorCode, requestInfo.placementId, message));
                }
            }

            @Override
            public void onAdOpened() {
                handler.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                handler.onAdClosed();
            }
        });
        ad.loadAd(requestFactory.buildRequest().build());
    }

    public void show(Activity activity) {
        // Only a finished load is shown. Otherwise the reporter, if any, gets code -1 and nothing
        // is shown.
        if (ad != null && ad.isLoaded()) {
            ad.show();
        } else if (errorReporter != null) {
            // Code -1 here marks a show without a loaded ad, apart from the codes of load
            // failures.
            errorReporter.handleError(new ScarError(-1, requestInfo.placementId, "Interstitial is not loaded"));
        }
    }
}
