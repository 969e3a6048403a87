/*
 * Turns Unity Ads show events into AdResultCallback calls: a start sends onShowResult(true) and a
 * show failure onShowResult(false). Completion sends onResult true only when the state is
 * COMPLETED, so a skipped ad reports false. Clicks are ignored.
 */
package app.ads3;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class UnityShowListener implements IUnityAdsShowListener {


    public final AdResultCallback callback;
    public UnityShowListener(AdResultCallback callback){
        this.callback = callback;
    }
    @Override
    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
        callback.onShowResult(false);
    }

    @Override
    public void onUnityAdsShowStart(String s) {
        callback.onShowResult(true);
    }

    @Override
    public void onUnityAdsShowClick(String s) {

    }

    @Override
    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
        callback.onResult(unityAdsShowCompletionState.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED));
    }
}
