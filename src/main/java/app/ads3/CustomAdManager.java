/*
 * Loads and shows Unity interstitial ads, remembering in loadedUnits which unit ids have finished
 * loading. The constructor stores the application context and initializes the SDK only when
 * AppConfig holds a non-empty Unity game id. With no id, isUnityReady is always false and
 * loadInterstitial reports true without loading. loadInterstitial adds a unit on success and
 * showInterstitial removes it before showing, so every show needs a new load first.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads4.AppConfig;
import app.callback.NativeCallback;

public final class CustomAdManager {
    public static CustomAdManager instance;
    public Context context;
    /**
     * Maps each unit id to itself; presence of the key alone marks a loaded ad.
     */
    public HashMap<String, String> loadedUnits = new HashMap<String, String>();

    public CustomAdManager(Context context) {
        ArrayList<String> pendingAds = new ArrayList<>();
        this.context = context.getApplicationContext();
        if (TextUtils.isEmpty(AppConfig.getConfig().unityGameId)) {
            return;
        }
        UnityAds.initialize(context.getApplicationContext(), AppConfig.getConfig().unityGameId, AppConfig.getConfig().unityTestMode, new UnityInitListener());
    }

    public final void showInterstitial(String unitId, Activity activity, AdResultCallback callback) {
        // When nothing is ready, only onResult(false) is sent, never onShowResult.
        if (isUnityReady(unitId)) {
            loadedUnits.remove(unitId);
            UnityAds.show(activity, unitId, new UnityShowListener(callback));
        } else {
            callback.onResult(false);
        }
    }

    public final void loadInterstitial(final String unitId, NativeCallback callback) {
        if (loadedUnits.containsKey(unitId)) {
            callback.onResult(true);
        } else if (TextUtils.isEmpty(AppConfig.getConfig().unityGameId)) {
            callback.onResult(true);
        } else {
            Log.e("jsdk", "unity====loadfullbegin:");
            UnityAds.load(unitId, new IUnityAdsLoadListener() {
                public final void onUnityAdsAdLoaded(String str) {
                    loadedUnits.put(str, str);
                    Log.e("jsdk", "unity====loadfullsucc:" + str);
                    callback.onResult(true);
                }

                public final void onUnityAdsFailedToLoad(String str, UnityAds.UnityAdsLoadError unityAdsLoadError, String str2) {
                    Log.e("jsdk", "unity====loadfullfailed:" + str);
                    callback.onResult(false);
                }
            });
        }
    }

    public final boolean isUnityReady(String str) {
        if (TextUtils.isEmpty(AppConfig.getConfig().unityGameId)) {
            return false;
        }
        if (this.loadedUnits.containsKey(str)) {
            return true;
        }
        return false;
    }
}
