/*
 * Passes banner load results to a NativeCallback: true when the banner loads, false on error after
 * clearing the manager's shared banner. Clicks and impressions are ignored.
 */
package app.ads3;

import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import app.callback.NativeCallback;

public final class FbBannerListener implements AdListener {
	public final FacebookAdManager manager;
	public final ViewGroup container;
	public final NativeCallback loadCallback;

	@Override
	public final void onAdClicked(Ad ad) {
	}

	@Override
	public final void onAdLoaded(Ad ad) {
		loadCallback.onResult(true);
	}

	@Override
	public final void onError(Ad ad, AdError adError) {
		// On failure the shared banner is detached, destroyed and cleared, so isBannerShowing
		// returns false until a new banner is set.
		if (manager.bannerView != null) {
			// The view is removed from this listener's container, which is the one given when the
			// load was set up.
			container.removeView(manager.bannerView);
			manager.bannerView.destroy();
			manager.bannerView = null;
		}

		loadCallback.onResult(false);
	}

	@Override
	public final void onLoggingImpression(Ad ad) {
	}

	public FbBannerListener(FacebookAdManager manager, ViewGroup container, NativeCallback callback) {
		this.manager = manager;
		this.container = container;
		loadCallback = callback;
	}
}
