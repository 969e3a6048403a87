// Stand-in: replaces IUnityAdsLoadListener of the Unity Ads SDK (com.unity3d.ads).
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
