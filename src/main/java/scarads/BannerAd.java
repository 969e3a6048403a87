package scarads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import adapter.BannerCallback;
import adapter.ErrorReporter;
import adapter.ScarError;
import app.ads.AdRequestBuilderFactory;
import loading.AdLoadListener;
import loading.AdRequestInfo;

/**
 * A SCAR banner: a Mobile Ads banner of the given size (dp) for the request's unit, placed in the
 * given layout. Its events go to the banner callback, its errors to the error reporter.
 */
public final class BannerAd {
    public final Context context;
    public final RelativeLayout container;
    public final AdRequestBuilderFactory requestFactory;
    public final AdRequestInfo requestInfo;
    public final int width;
    public final int height;
    public final ErrorReporter<ScarError> errorReporter;
    public final BannerCallback callback;
    public AdView adView;

    public BannerAd(Context context, RelativeLayout container, AdRequestBuilderFactory requestFactory, AdRequestInfo requestInfo,
                    int width, int height, ErrorReporter<ScarError> errorReporter, BannerCallback callback) {
        this.context = context;
        this.container = container;
        this.requestFactory = requestFactory;
        this.requestInfo = requestInfo;
        this.width = width;
        this.height = height;
        this.errorReporter = errorReporter;
        this.callback = callback;
    }

    /**
     * listener may be null.
     */
    public void loadAd(final AdLoadListener listener) {
        adView = new AdView(context);
        // Width and height are in dp, e.g. 320 by 50 for a standard banner.
        adView.setAdSize(new AdSize(width, height));
        adView.setAdUnitId(requestInfo.adUnitId);
        // The callback, the listener and the error reporter are each optional; null ones are
        // skipped in every event.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (callback != null) {
                    callback.onBannerLoaded();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The same message text goes to the callback, the listener and the reporter.
                String message = "Banner failed to load for " + requestInfo.placementId;
                if (callback != null) {
                    callback.onBannerFailedToLoad(errorCode, message);
                }
                if (listener != null) {
                    listener.onAdFailedToLoad(errorCode, message);
                }
                if (errorReporter != null) {
                    // The placement id, not the unit id, identifies the failure in the report.
                    errorReporter.handleError(new ScarError(errorCode, requestInfo.placementId, message));
                }
            }

            @Override
            public void onAdClicked() {
                if (callback != null) {
                    callback.onBannerClicked();
                }
            }

            @Override
            public void onAdImpression() {
                if (callback != null) {
                    callback.onBannerImpression();
                }
            }
        });
        // Added to the layout before the request starts, so it holds its place while loading.
        container.addView(adView);
        // Every load builds a fresh request from the factory.
        adView.loadAd(requestFactory.buildRequest().build());
    }
}
