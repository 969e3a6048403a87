// Stand-in: replaces UnityAds of the Unity Ads SDK (com.unity3d.ads), which no registry here
// serves. It loads and shows no ad: the SDK is not in this build, so initialize reports
// INTERNAL_ERROR, every load reports INITIALIZE_FAILED and every show reports NOT_INITIALIZED,
// each on the main thread as the SDK delivers its callbacks.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    private static final String NOT_AVAILABLE = "Unity Ads SDK is not part of this build";

    public enum UnityAdsInitializationError {
        INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED
    }

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT
    }

    public enum UnityAdsShowError {
        NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION,
        ALREADY_SHOWING, INTERNAL_ERROR, TIMEOUT
    }

    public enum UnityAdsShowCompletionState {
        SKIPPED, COMPLETED
    }

    private UnityAds() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void initialize(Context context, String gameId, boolean testMode,
            final IUnityAdsInitializationListener listener) {
        if (listener == null) {
            return;
        }
        final boolean invalid = gameId == null || gameId.isEmpty() || context == null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFailed(invalid ? UnityAdsInitializationError.INVALID_ARGUMENT
                        : UnityAdsInitializationError.INTERNAL_ERROR, NOT_AVAILABLE);
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, NOT_AVAILABLE);
            }
        });
    }

    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, NOT_AVAILABLE);
            }
        });
    }
}
