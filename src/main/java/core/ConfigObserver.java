package core;

import com.library.musicplay.BaseApp;

import app.playback.Disposable;
import config.Settings;

/**
 * Hands the settings page to the application. The request is declared with another answer type
 * in ApiService, so anything that is not a Settings is ignored.
 */
public final class ConfigObserver extends Disposable<Object> {
    public ConfigObserver() {
        super(null);
    }

    @Override
    public void onNext(Object result) {
        if (result instanceof Settings && BaseApp.getInstance() != null) {
            BaseApp.getInstance().onSettingsLoaded((Settings) result);
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
