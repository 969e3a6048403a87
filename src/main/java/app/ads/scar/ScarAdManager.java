package app.ads.scar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adapter.BannerCallback;
import adapter.BaseScarAdapter;
import adapter.ErrorReporter;
import adapter.ScarError;

import g7.AdRequestAgent;

import loading.AdRequestInfo;

import app.ads.AdRequestBuilderFactory;

import scarads.BannerAd;
import scarads.InterstitialAd;
import scarads.RewardedAd;

import source.AdRequestSource;

public final class ScarAdManager extends BaseScarAdapter {
    public AdRequestBuilderFactory scarAdapter;

    /**
     * The adUnit given here goes into every request this manager builds.
     */
    public ScarAdManager(ErrorReporter<ScarError> adLoader, String adUnit) {
        super(adLoader);
        // One request factory is shared by the request source and every banner, rewarded and
        // interstitial ad built here.
        AdRequestBuilderFactory iAdRequestBuilderFactory = new AdRequestBuilderFactory(new AdRequestAgent(adUnit));
        this.scarAdapter = iAdRequestBuilderFactory;
        this.requestSource = new AdRequestSource(iAdRequestBuilderFactory);
    }

    @Override
    public final void loadBannerAd(Context context, RelativeLayout relativeLayout, AdRequestInfo adRequestBuilderType, int instanceNumber, int instanceGuid, BannerCallback bannerAdCallback) {
        BannerAd bannerAd = new BannerAd(context, relativeLayout, this.scarAdapter, adRequestBuilderType, instanceNumber, instanceGuid, this.errorReporter, bannerAdCallback);
        // Banner loading is posted to the main thread instead of running inline on the caller's
        // thread.
        new Handler(Looper.getMainLooper()).post(new BannerShowTask(bannerAd));
    }

    @Override
    public final void loadRewardedAd(Context context, AdRequestInfo adRequestBuilderType, ScarRewardedAdHandler scarRewardedAdHandler) {
        final RewardedAd rewardedAd = new RewardedAd(context, this.scarAdapter, adRequestBuilderType, this.errorReporter, scarRewardedAdHandler);
        // Loading happens when the task posted to the main thread runs. On success the ad is kept in loadedAds under
        // the request's placement id.
        new Handler(Looper.getMainLooper()).post(new RewardedLoadTask(this, rewardedAd, adRequestBuilderType));
    }

    @Override
    public final void loadInterstitialAd(Context context, AdRequestInfo adRequestBuilderType, ScarInterstitialAdHandler scarInterstitialAdHandler) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, this.scarAdapter, adRequestBuilderType, this.errorReporter, scarInterstitialAdHandler);
        // The same as the rewarded path: deferred to the main thread and recorded by placement
        // id on success.
        new Handler(Looper.getMainLooper()).post(new InterstitialLoadTask(this, interstitialAd, adRequestBuilderType));
    }
}
