package app.di2;

import com.library.musicplay.BaseApp;

import app.network.api.RequestBuilder;

public final class SettingsProvider implements l9.a_2 {
    public final AppModule module;

    public SettingsProvider(AppModule module) {
        this.module = module;
    }

    /**
     * Returns a new RequestBuilder on every call. The app is read here but not passed to it.
     */
    @Override
    public final Object get() {
        BaseApp app = this.module.app;
        return new RequestBuilder();
    }
}
