/*
 * Relays rewarded-video load results to a NativeCallback and reports on close whether the video
 * was watched to the end. Completion adds the placement to the manager's rewardedPlacements list;
 * closing reads that list, then clears the entry.
 */
package app.ads3;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

import app.callback.NativeCallback;

public final class FbRewardedListener implements RewardedVideoAdListener {
	public final FacebookAdManager manager;
	public final String placementId;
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
		loadCallback.onResult(false);
	}

	@Override
	public final void onLoggingImpression(Ad ad) {
	}

	@Override
	public final void onRewardedVideoClosed() {
		manager.rewardedAds.remove(placementId);
		// Closing after completion passes true to the show callback; closing before completion
		// passes false.
		if (manager.showCallbacks.containsKey(placementId)) {
			((AdResultCallback)manager.showCallbacks.get(placementId)).onResult(manager.rewardedPlacements.contains(placementId));
		}

		// The marker is removed only after the callback reads it; clearing it first would always
		// report false. ArrayList.remove takes out one matching entry per call.
		manager.rewardedPlacements.remove(placementId);
	}

	@Override
	public final void onRewardedVideoCompleted() {
		manager.rewardedPlacements.add(placementId);
	}

	public FbRewardedListener(FacebookAdManager manager, String placementID, NativeCallback callback) {
		this.manager = manager;
		this.placementId = placementID;
		loadCallback = callback;
	}
}
