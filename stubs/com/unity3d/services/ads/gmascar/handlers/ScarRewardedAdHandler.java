// Stand-in: replaces ScarRewardedAdHandler of the Unity Ads SDK's GMA-SCAR bridge
// (com.unity3d.services.ads.gmascar.handlers). It receives the rewarded events and keeps the
// last one, since no Unity Ads runtime consumes them in this build.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarRewardedAdHandler {
    private volatile String lastEvent;

    public void onAdLoaded() {
        lastEvent = "loaded";
    }

    public void onAdFailedToLoad(int errorCode, String errorMessage) {
        lastEvent = "failed_to_load:" + errorCode + ":" + errorMessage;
    }

    public void onAdOpened() {
        lastEvent = "opened";
    }

    public void onAdClosed() {
        lastEvent = "closed";
    }

    public void onUserEarnedReward() {
        lastEvent = "rewarded";
    }

    public String getLastEvent() {
        return lastEvent;
    }
}
