/*
 * Returns a new RequestBuilder on each call; it is built with no arguments, so nothing from the
 * module reaches it.
 */
package app.di2;

import javax.inject.Provider;
import com.library.musicplay.BaseApp;

import app.network.api.RequestBuilder;

public final class SettingsProvider implements Provider<RequestBuilder> {
    public final AppModule module;

    public SettingsProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public final RequestBuilder get() {
        BaseApp app = this.module.app;
        return new RequestBuilder();
    }
}
