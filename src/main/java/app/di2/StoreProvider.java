/*
 * Creates a new LocalStore for the module's application on each call; keeping one shared store is
 * left to whoever holds the provider.
 */
package app.di2;

import javax.inject.Provider;
import core.LocalStore;

public final class StoreProvider implements Provider<LocalStore> {
    public final AppModule module;

    public StoreProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public final LocalStore get() {
        AppModule module = this.module;
        return new LocalStore(module.app);
    }
}
