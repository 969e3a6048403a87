package app.di;

import com.selratec.song.app.App;
import com.library.musicplay.greendao.DaoSession;

import app.network.api.RequestBuilder;
import app.network.api.SongApi;

import http.HttpClient;

import inject.InstanceProvider;

import app.di2.AppModule;
import app.di2.AppProvider;
import app.di2.DaoSessionProvider;
import app.di2.ImageLoaderProvider;
import app.di2.ImageServiceProvider;
import app.di2.OkHttpClientProvider;
import modules.RequestBuilderProvider;
import app.di2.RetrofitBuilderFactory;
import app.di2.RetrofitProvider;
import app.di2.RetrofitServiceProvider;
import app.di2.ServiceManagerProvider;
import app.di2.ServiceProvider;
import app.di2.SettingsProvider;
import app.di2.StoreProvider;

import playback.PlayerHost;

import remote.ApiRepository;
import remote.ApiService;

import app.network.MusicRepository;

import rest.RestAdapter;

import shared.RepositoryHolder;
import shared.TaskDispatcher;

/**
 * Wires all providers once in the constructor; every getter reads from these fields, so they must
 * be set before any call.
 */
public final class DaggerAppComponent implements ComponentProvider {
    public InstanceProvider<DaoSession> daoSessionProvider;
    public AppProvider dbModuleProvider;
    public InstanceProvider<RestAdapter.Builder> clientProvider;
    public InstanceProvider<HttpClient.Builder> adapterProvider;
    public InstanceProvider<HttpClient> retrofitProvider;
    public InstanceProvider<RestAdapter> apiProvider;
    public InstanceProvider<SongApi> localDataProvider;
    public InstanceProvider<TaskDispatcher> dispatcherProvider;
    public InstanceProvider<RequestBuilder> cacheProvider;
    public InstanceProvider<MusicRepository> repositoryProvider;
    public InstanceProvider<PlayerHost> playerProvider;
    public InstanceProvider<ApiService> prefsProvider;
    public InstanceProvider<ApiRepository> settingsProvider;

    @Override
    public final DaoSession getDaoSession() {
        return daoSessionProvider.get();
    }

    @Override
    public final MusicRepository getRepository() {
        return repositoryProvider.get();
    }

    @Override
    public final ApiRepository getSettings() {
        return settingsProvider.get();
    }

    public static final class DaggerAppComponentBuilder {
        public AppModule appModule;
    }

    /**
     * Order matters: each provider must be built before any provider that takes it as an argument,
     * such as adapterProvider before retrofitProvider and dbModuleProvider before
     * repositoryProvider.
     */
    public DaggerAppComponent(AppModule appmodule) {
        // Every provider except dbModuleProvider is wrapped by dagger.internal.a_2.a;
        // dbModuleProvider is used as is.
        daoSessionProvider = dagger.internal.a_2.a(new DaoSessionProvider(appmodule));
        dbModuleProvider = new AppProvider(appmodule);
        clientProvider = dagger.internal.a_2.a(new OkHttpClientProvider(appmodule));
        adapterProvider = dagger.internal.a_2.a(new RetrofitProvider(appmodule));
        retrofitProvider = dagger.internal.a_2.a(new RetrofitBuilderFactory(appmodule, adapterProvider));
        apiProvider = dagger.internal.a_2.a(new RetrofitServiceProvider(appmodule, clientProvider, retrofitProvider));
        localDataProvider = dagger.internal.a_2.a(new StoreProvider(appmodule, apiProvider));
        dispatcherProvider = dagger.internal.a_2.a(new SettingsProvider(appmodule));
        cacheProvider = dagger.internal.a_2.a(new RequestBuilderProvider(appmodule));
        repositoryProvider = dagger.internal.a_2.a(new ServiceManagerProvider(appmodule, dbModuleProvider, localDataProvider, dispatcherProvider, cacheProvider));
        playerProvider = dagger.internal.a_2.a(new ServiceProvider(appmodule));
        prefsProvider = dagger.internal.a_2.a(new ImageServiceProvider(appmodule, apiProvider));
        settingsProvider = dagger.internal.a_2.a(new ImageLoaderProvider(appmodule, dbModuleProvider, prefsProvider));
    }

    /**
     * Fills the App fields from the providers; settingsProvider is read twice, once without using
     * the result.
     */
    public final void injectApp(App app) {
        app.daoSession = daoSessionProvider.get();
        app.musicRepository = repositoryProvider.get();
        app.playerHost = playerProvider.get();
        settingsProvider.get();
        app.repositoryHolder = new RepositoryHolder<>(repositoryProvider.get(), settingsProvider.get());
    }
}
