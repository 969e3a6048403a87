package app.di;

import com.selratec.song.app.App;
import com.library.musicplay.greendao.DaoSession;


import app.network.api.RequestBuilder;
import app.network.api.SongApi;

import javax.inject.Provider;

import app.di2.AppModule;
import app.di2.AppProvider;
import app.di2.DaoSessionProvider;
import app.di2.ImageLoaderProvider;
import app.di2.ImageServiceProvider;
import app.di2.OkHttpClientProvider;
import app.di2.RetrofitBuilderProvider;
import app.di2.RetrofitBuilderFactory;
import app.di2.RetrofitProvider;
import app.di2.RetrofitServiceProvider;
import app.di2.ServiceManagerProvider;
import app.di2.ServiceProvider;
import app.di2.SettingsProvider;
import app.di2.StoreProvider;

import app.player.PlayerHost;

import api.ApiRepository;
import remote.ApiService;

import app.network.MusicRepository;

import common.HomePresenter;

import core.LocalStore;

import dagger.internal.DoubleCheck;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Wires all providers once in the constructor; every getter reads from these fields, so they must
 * be set before any call.
 */
public final class DaggerAppComponent implements ComponentProvider {
    public Provider<DaoSession> daoSessionProvider;
    public AppProvider dbModuleProvider;
    public Provider<OkHttpClient> clientProvider;
    public Provider<Retrofit> adapterProvider;
    public Provider<Retrofit.Builder> retrofitProvider;
    public Provider<SongApi> apiProvider;
    public Provider<LocalStore> localDataProvider;
    public Provider<RequestBuilder> dispatcherProvider;
    public Provider<OkHttpClient.Builder> cacheProvider;
    public Provider<MusicRepository> repositoryProvider;
    public Provider<PlayerHost> playerProvider;
    public Provider<ApiService> prefsProvider;
    public Provider<ApiRepository> settingsProvider;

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

    public static final class Builder {
        public AppModule appModule;
    }

    /**
     * Order matters: each provider must be built before any provider that takes it as an argument,
     * such as retrofitProvider and clientProvider before adapterProvider, and dbModuleProvider
     * before repositoryProvider.
     */
    public DaggerAppComponent(AppModule appmodule) {
        // Every provider except dbModuleProvider is wrapped by DoubleCheck.provider (one instance
        // each); dbModuleProvider is used as is.
        daoSessionProvider = DoubleCheck.provider(new DaoSessionProvider(appmodule));
        dbModuleProvider = new AppProvider(appmodule);
        // OkHttp builder (with the urlType interceptor), then the client built from it.
        cacheProvider = DoubleCheck.provider(new RetrofitBuilderProvider(appmodule));
        clientProvider = DoubleCheck.provider(new OkHttpClientProvider(appmodule, cacheProvider));
        retrofitProvider = DoubleCheck.provider(new RetrofitBuilderFactory(appmodule));
        adapterProvider = DoubleCheck.provider(new RetrofitProvider(appmodule, retrofitProvider, clientProvider));
        apiProvider = DoubleCheck.provider(new RetrofitServiceProvider(appmodule, adapterProvider));
        localDataProvider = DoubleCheck.provider(new StoreProvider(appmodule));
        dispatcherProvider = DoubleCheck.provider(new SettingsProvider(appmodule));
        repositoryProvider = DoubleCheck.provider(new ServiceManagerProvider(appmodule, dbModuleProvider, apiProvider, localDataProvider, dispatcherProvider));
        playerProvider = DoubleCheck.provider(new ServiceProvider(appmodule));
        prefsProvider = DoubleCheck.provider(new ImageServiceProvider(appmodule, adapterProvider));
        settingsProvider = DoubleCheck.provider(new ImageLoaderProvider(appmodule, dbModuleProvider, prefsProvider));
    }

    /**
     * Fills the App fields from the providers: the DaoSession, the network repository
     * (App.repository), the floating player (BaseApp.model) and the home presenter
     * (BaseApp.presenter); settingsProvider is read twice, once without using the result.
     */
    public final void injectApp(App app) {
        app.daoSession = daoSessionProvider.get();
        app.repository = repositoryProvider.get();
        app.model = playerProvider.get();
        settingsProvider.get();
        app.presenter = new HomePresenter<>(repositoryProvider.get(), settingsProvider.get());
    }
}
