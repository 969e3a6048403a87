/*
 * Relays interstitial load results to a NativeCallback and logs them, and when an ad is dismissed,
 * clears that placement's stored ad and notifies its show callback. Clicks, impressions and
 * display events are ignored.
 */
package app.ads3;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.callback.NativeCallback;

public final class FbInterstitialListener implements InterstitialAdListener
{
	public final FacebookAdManager manager;
	public final String placementId;
	public final NativeCallback loadCallback;

	@Override
	public final void onAdClicked(Ad ad) {
	}

	@Override
	public final void onAdLoaded(Ad ad) {
		loadCallback.onResult(true);
		System.currentTimeMillis();
		Log.e("jfyfb", "=======fb==full=loaded=");
	}

	@Override
	public final void onError(Ad ad, AdError adError) {
		loadCallback.onResult(false);
		// Joins the error code and message into one log line, for example code 1001 gives a line
		// starting "1001========".
		String message = adError.getErrorCode() + "========" + adError.getErrorMessage();
		Log.e("jfyfb", message);
	}

	@Override
	public final void onLoggingImpression(Ad ad) {
	}

	@Override
	public final void onInterstitialDisplayed(Ad ad) {
	}

	@Override
	public final void onInterstitialDismissed(Ad ad) {
		// Dropping the stored ad makes isInterstitialReady return false for this placement until a
		// new ad is stored.
		manager.interstitials.remove(placementId);
		// The show callback is looked up by the ad's own placement ID and always receives false,
		// since an interstitial grants nothing.
		if (manager.showCallbacks.containsKey(ad.getPlacementId())) {
			((AdResultCallback)manager.showCallbacks.get(ad.getPlacementId())).onResult(false);
		}
	}

	public FbInterstitialListener(FacebookAdManager manager, String placementID, NativeCallback callback) {
		this.manager = manager;
		this.placementId = placementID;
		loadCallback = callback;
	}
}
