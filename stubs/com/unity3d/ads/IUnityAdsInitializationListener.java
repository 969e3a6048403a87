// Stand-in: replaces IUnityAdsInitializationListener of the Unity Ads SDK (com.unity3d.ads),
// which no registry here serves.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
