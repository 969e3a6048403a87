package app.di2;

import android.content.Context;

import app.network.api.RequestBuilder;
import app.network.api.SongApi;

import core.LocalStore;

import app.network.MusicRepository;

public final class ServiceManagerProvider implements l9.a_2 {
    public final AppModule module;
    public final l9.a_2<Context> contextProvider;

    /**
     * By the types, prefsProvider supplies SongApi and cacheProvider supplies RequestBuilder.
     */
    public final l9.a_2<SongApi> prefsProvider;
    public final l9.a_2<LocalStore> storeProvider;

    public final l9.a_2<RequestBuilder> cacheProvider;

    public ServiceManagerProvider(AppModule module, l9.a_2<Context> contextProvider, l9.a_2<SongApi> prefsProvider, l9.a_2<LocalStore> storeProvider, l9.a_2<RequestBuilder> cacheProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
        this.storeProvider = storeProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Resolves all four dependencies on each call. It then builds a new MusicRepository from the
     * app, the song API, the store and the request builder.
     */
    @Override
    public final Object get() {
        AppModule module = this.module;
        Context context = contextProvider.get();
        SongApi songService = prefsProvider.get();
        LocalStore store = storeProvider.get();
        RequestBuilder requestBuilder = cacheProvider.get();
        return new MusicRepository(module.app, songService, store, requestBuilder);
    }
}
