package app.ads3;

import android.util.Log;

import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdk;

/**
 * Only logs that the AppLovin SDK finished initializing. Loads are started without waiting for it.
 */
public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // A null configuration logs an empty country code instead of throwing.
        Log.e("jsdk", "applovin====onSdkInitialized:" + (configuration != null ? configuration.getCountryCode() : ""));
    }
}
