/*
 * Receives the load outcome of one interstitial and records it in the AdManager. On success the ad
 * given to the constructor is stored under placementId and callback gets true. On failure the
 * entry is removed, a log line and a tracking event chosen by the error code are written, and
 * callback gets false.
 */
package app.ads3;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import app.ads4.AppConfig;
import app.callback.NativeCallback;

/**
 * Stores a loaded interstitial under its placement id and stamps interstitialLoadTime. isInterstitialReady
 * measures its one-hour window from that stamp.
 */
public final class InterstitialLoadCallback extends AdListener {
    @Override
    public final void onAdLoaded() {
        // Stores the instance this listener was built with, so the map holds the same object the
        // caller loaded.
        this.manager.interstitials.put(this.placementId, this.interstitialAd);
        AppConfig.trackEvent("ad_full", "加载");
        this.manager.interstitialLoadTime = System.currentTimeMillis();
        this.callback.onResult(true);
    }

    public final NativeCallback callback;
    public final String placementId;
    public final AdManager manager;
    public final InterstitialAd interstitialAd;

    /**
     * The ad, placement and callback stay fixed for this listener's lifetime.
     */
    public InterstitialLoadCallback(AdManager adManager, String str, NativeCallback nativeCallback, InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        this.manager = adManager;
        this.placementId = str;
        this.callback = nativeCallback;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Removal makes isInterstitialReady false for this unit until a later load succeeds.
        this.manager.interstitials.remove(this.placementId);
        // Codes 0 to 3 each have their own log and tracking text; any other code is logged with
        // its number and tracked under one generic message.
        if (errorCode == 0) {
            String TAG = "jsdk";
            String message1 = "onAdFailedToLoad从广告服务器收到无效响应";
            Log.e(TAG, message1);
            String TAG1 = "加载大屏失败";
            String message = "从广告服务器收到无效响应";
            AppConfig.trackEvent(TAG1, message);
        } else if (errorCode == 1) {
            String TAG1 = "jsdk";
            String message1 = "onAdFailedToLoad广告单元ID不正确";
            Log.e(TAG1, message1);
            String TAG = "加载大屏失败";
            String message = "广告单元ID不正确";
            AppConfig.trackEvent(TAG, message);
        } else if (errorCode == 2) {
            String TAG = "jsdk";
            String message1 = "onAdFailedToLoad由于网络错误";
            Log.e(TAG, message1);
            String TAG1 = "加载大屏失败";
            String message = "由于网络错误";
            AppConfig.trackEvent(TAG1, message);
        } else if (errorCode == 3) {
            String TAG = "jsdk";
            String message1 = "onAdFailedToLoad广告请求已成功，但由于缺少广告资源";
            Log.e(TAG, message1);
            String TAG1 = "加载大屏失败";
            String message = "缺少广告资源";
            AppConfig.trackEvent(TAG1, message);
        } else {
            String TAG = "jsdk";
            StringBuilder stringBuilder = new StringBuilder();
            String str = "onAdFailedToLoad未知";
            stringBuilder.append(str).append(errorCode);
            String TAG1 = stringBuilder.toString();
            Log.e(TAG, TAG1);
            String TAG2 = "加载大屏失败";
            String message = "未知";
            AppConfig.trackEvent(TAG2, message);
        }
        // callback gets false after logging and tracking, whatever the code.
        this.callback.onResult(false);
    }
}
