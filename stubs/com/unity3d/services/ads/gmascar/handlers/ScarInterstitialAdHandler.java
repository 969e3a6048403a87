// Stand-in: replaces ScarInterstitialAdHandler of the Unity Ads SDK's GMA-SCAR bridge
// (com.unity3d.services.ads.gmascar.handlers). It receives the interstitial events and keeps the
// last one, since no Unity Ads runtime consumes them in this build.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarInterstitialAdHandler {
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

    public String getLastEvent() {
        return lastEvent;
    }
}
