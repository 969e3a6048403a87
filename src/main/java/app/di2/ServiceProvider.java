/*
 * Creates a new PlayerHost bound to the module's application on every call, with no caching here.
 */
package app.di2;

import javax.inject.Provider;
import app.player.PlayerHost;

public final class ServiceProvider implements Provider<PlayerHost> {
    public final AppModule module;

    public ServiceProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public final PlayerHost get() {
        AppModule module = this.module;
        return new PlayerHost(module.app);
    }
}
