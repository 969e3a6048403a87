package app.di2;

import player.PlayerHost;

public final class ServiceProvider implements l9.a_2 {
    public final AppModule module;

    public ServiceProvider(AppModule module) {
        this.module = module;
    }

    /**
     * Creates a new PlayerHost bound to the module's app on every call.
     */
    @Override
    public final Object get() {
        AppModule module = this.module;
        return new PlayerHost(module.app);
    }
}
