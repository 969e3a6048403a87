package core;

import android.content.Context;

import com.gamecore.android.AdConfig;
import com.jalretra.youtube.entity.IpEntity;
import com.library.musicplay.FirstEntity;

import config.Settings;

/**
 * What the application (BaseApp) is told by the start-up requests: the first-info config, the
 * ad config, the settings page, the caller's IP location, and errors.
 */
public interface AppListener {
    void onFirstEntityReady(FirstEntity firstEntity, int resourceType);

    void onError(String message);

    Context getContext();

    void onAdConfigLoaded(AdConfig adConfig);

    void onSettingsLoaded(Settings settings);

    void onAdsClosed();

    void onConfigLoaded();

    void setIpInfo(IpEntity ipEntity);
}
