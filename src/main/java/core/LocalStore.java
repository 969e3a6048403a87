package core;

import android.content.Context;

import com.library.musicplay.BaseApp;

import app.playback.LoginUtils;

/**
 * The local side of the network repository: the app's settings store (see LoginUtils), read and
 * written with the application context.
 */
public final class LocalStore {
    public final BaseApp app;

    public LocalStore(BaseApp app) {
        this.app = app;
    }

    public Context getContext() {
        return app;
    }

    public String getString(String key, String defValue) {
        return LoginUtils.getString(app, key, defValue);
    }

    public boolean getBoolean(String key) {
        return LoginUtils.getBoolean(app, key);
    }

    public int getInt(String key, int defValue) {
        return LoginUtils.getInt(app, key, defValue);
    }

    public long getLong(String key, long defValue) {
        return LoginUtils.getLong(app, key, defValue);
    }

    public void put(String key, Object value) {
        LoginUtils.putValue(app, key, value);
    }
}
