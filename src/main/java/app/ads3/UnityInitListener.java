/*
 * Logs whether Unity Ads initialization succeeded or failed, with the failure message, and changes
 * no state; CustomAdManager's constructor does not wait for it.
 */
package app.ads3;

import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class UnityInitListener implements IUnityAdsInitializationListener {
    @Override
    public void onInitializationComplete() {
        Log.e("jsdk","unity====onInitializationComplete");
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
        Log.e("jsdk","unity====onInitializationFailed:"+s);
    }
}
