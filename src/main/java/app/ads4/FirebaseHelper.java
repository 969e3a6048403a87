/*
 * Starts Firebase, exposes its Analytics and Remote Config instances, and turns the "jsondata"
 * remote value into the app's ad configuration. The constructor fetches and activates config in
 * the background; on success FirebaseLogListener calls loadAdConfig. Each real-time update is
 * activated and handed to RemoteConfigActivateListener, which calls loadAdConfig too.
 * AppConfig.adConfigManager must be set before the first activation completes, since loadAdConfig
 * writes into it.
 */
package app.ads4;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.gamecore.android.AdConfig;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.library.musicplay.BaseApp;

public final class FirebaseHelper {
    public Context context;
    public FirebaseAnalytics analytics;
    public FirebaseRemoteConfig remoteConfig;
    public static FirebaseHelper instance;


    public FirebaseHelper(Context ctx) {
        this.context = ctx;
        // Any exception during start-up is caught and logged; fields assigned before it stay set,
        // and remoteConfig may stay null, which the check after the block allows for.
        try {
            // Starts the default app from res/values/firebase.xml unless a provider (firebase-common's FirebaseInitProvider) already did.
            FirebaseApp.initializeApp(ctx);
            this.analytics = FirebaseAnalytics.getInstance(ctx);
            this.remoteConfig = FirebaseRemoteConfig.getInstance();
            // Fetched values count as fresh for an hour (3600 s), so fetches within that window
            // are served from the cache.
            FirebaseRemoteConfigSettings remoteConfigSettings = (new FirebaseRemoteConfigSettings.Builder()).setMinimumFetchIntervalInSeconds(3600L).build();
            this.remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
            // RemoteConfig 默认值来源：xml resources_default_remote_config
            this.remoteConfig.setDefaultsAsync(com.bts.song.lyric.free.music.download.R.xml.resources_default_remote_config);
            this.remoteConfig.fetchAndActivate().addOnCompleteListener(new FirebaseLogListener(this));
            // Real-time updates arrive already fetched and only need activating; update errors are
            // ignored.
            this.remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
                public void onUpdate(@NonNull ConfigUpdate configUpdate) {
                    FirebaseHelper.this.remoteConfig.activate().addOnCompleteListener(new RemoteConfigActivateListener(FirebaseHelper.this));
                    Log.e("jsdk", "====firebase=3=" + FirebaseHelper.this.remoteConfig.getString("jsondata"));
                }

                public void onError(FirebaseRemoteConfigException error) {
                }
            });
        } catch (Exception e) {
            Log.e("jsdk", "firebase init failed");
        }
        if (this.remoteConfig != null) {
            Log.e("jsdk", "====firebase=0=" + this.remoteConfig.getString("jsondata"));
        }
    }

    /**
     * Called on each activation: the active "jsondata" value is the ad configuration (AdConfig as
     * JSON). It goes into AdConfigManager.config (an empty value keeps the one there), the ad
     * units are built from it, and the application is told (onAdConfigLoaded).
     */
    public void loadAdConfig() {
        // Malformed JSON makes Gson throw, which leaves the old config in place and skips the
        // reload and the notification.
        String json = remoteConfig.getString("jsondata");
        if (!TextUtils.isEmpty(json)) {
            AppConfig.adConfigManager.config = new Gson().fromJson(json, AdConfig.class);
        }
        AppConfig.reloadPlacements();
        BaseApp.getInstance().onAdConfigLoaded(AppConfig.getConfig());
    }
}
