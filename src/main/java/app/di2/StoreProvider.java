package app.di2;

import core.LocalStore;

public final class StoreProvider implements l9.a_2 {
    public final AppModule module;

    public StoreProvider(AppModule module) {
        this.module = module;
    }

    /**
     * Creates a new LocalStore bound to the module's app on every call.
     */
    @Override
    public final Object get() {
        AppModule module = this.module;
        return new LocalStore(module.app);
    }
}
