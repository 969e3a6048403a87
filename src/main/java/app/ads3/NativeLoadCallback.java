package app.ads3;

import com.google.android.gms.ads.AdListener;

import java.util.List;

import adnetwork.AdLoadCallback;

import app.ads4.AppConfig;

public final class NativeLoadCallback extends AdListener {
    public final void onAdClicked() {
        super.onAdClicked();
        AppConfig.reportEvent("native", 1);
    }

    /**
     * Reports only after the shared nativeLoader has stopped loading. The result is true when the
     * placement's list holds more than index entries; for example, index 0 with one cached ad
     * gives true.
     */
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (!this.manager.nativeLoader.isLoading()) {
            this.callback.onResult(this.index < ((List) this.manager.nativeAds.get(this.placementId)).size());
        }
    }

    /**
     * Adds nothing to the list and reports nothing to the callback.
     */
    public final void onAdLoaded() {
        super.onAdLoaded();
    }

    public final int index;
    public final AdLoadCallback callback;
    public final String placementId;
    public final AdManager manager;

    public NativeLoadCallback(AdManager adManager, String str, AdLoadCallback adLoadCallback, int i) {
        this.manager = adManager;
        this.placementId = str;
        this.callback = adLoadCallback;
        this.index = i;
    }
}
