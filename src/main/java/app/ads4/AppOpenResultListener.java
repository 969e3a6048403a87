/*
 * Result callback for the "open" ad that tells every AdSdk listener the ad opened: onResult calls
 * onOpened whatever its success flag, and onShowResult ignores its result.
 */
package app.ads4;

import app.ads3.AdResultCallback;

import com.core.gamecore.AdSdk;

import java.util.Iterator;

public final class AppOpenResultListener implements AdResultCallback {
    public final AdSdk sdk;


    public final String adType = "open";

    public AppOpenResultListener(AdSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResult(boolean success) {
        Iterator iterator = this.sdk.listeners.iterator();

        while(iterator.hasNext()) {
            ((AdEventListener)iterator.next()).onOpened();
        }

    }

    @Override
    public void onShowResult(boolean result) {
    }
}
