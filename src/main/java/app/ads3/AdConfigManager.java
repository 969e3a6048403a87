package app.ads3;

import android.content.Context;

import com.gamecore.android.AdConfig;

/**
 * Holds the process-wide ad configuration that AppConfig.getConfig() hands out. It starts with an
 * empty configuration (no placements, no Unity game id), so the ad stack runs without units until
 * a loaded configuration is set into config (FirebaseHelper.loadAdConfig, from the remote config
 * value "jsondata").
 */
public final class AdConfigManager {
    public static AdConfigManager instance;
    public final Context context;
    public AdConfig config;

    public AdConfigManager(Context context) {
        // Only the application context is kept, so no activity is held by this long-lived object.
        this.context = context.getApplicationContext();
        this.config = new AdConfig();
    }
}
