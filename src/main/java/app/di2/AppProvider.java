/*
 * Supplies the application held by AppModule as the Context; BaseApp is accepted as the covariant
 * return type of get, and a null app fails fast with NullPointerException.
 */
package app.di2;

import android.content.Context;

import javax.inject.Provider;
import com.library.musicplay.BaseApp;

import java.util.Objects;

public final class AppProvider implements Provider<Context> {
    public final AppModule module;

    public AppProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public final BaseApp get() {
        BaseApp app = this.module.app;
        Objects.requireNonNull(app, "Cannot return null from a non-@Nullable @Provides method");
        return app;
    }
}
