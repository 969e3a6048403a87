/*
 * Builds a MusicRepository from the module's application, the SongApi in prefsProvider, the
 * LocalStore in storeProvider and the RequestBuilder in cacheProvider.
 */
package app.di2;

import javax.inject.Provider;
import android.content.Context;

import app.network.api.RequestBuilder;
import app.network.api.SongApi;

import core.LocalStore;

import app.network.MusicRepository;

public final class ServiceManagerProvider implements Provider<MusicRepository> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public final Provider<SongApi> prefsProvider;
    public final Provider<LocalStore> storeProvider;

    public final Provider<RequestBuilder> cacheProvider;

    public ServiceManagerProvider(AppModule module, Provider<Context> contextProvider, Provider<SongApi> prefsProvider, Provider<LocalStore> storeProvider, Provider<RequestBuilder> cacheProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
        this.storeProvider = storeProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final MusicRepository get() {
        AppModule module = this.module;
        // All four providers are resolved on every call before the repository is made, so a
        // failure in any of them stops construction.
        Context context = contextProvider.get();
        SongApi songService = prefsProvider.get();
        LocalStore store = storeProvider.get();
        RequestBuilder requestBuilder = cacheProvider.get();
        // The repository gets module.app as its context, and a new MusicRepository is returned
        // each time.
        return new MusicRepository(module.app, songService, store, requestBuilder);
    }
}
