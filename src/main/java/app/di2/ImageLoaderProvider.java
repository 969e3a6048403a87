/*
 * Builds an ApiRepository around the ApiService that cacheProvider returns.
 */
package app.di2;

import javax.inject.Provider;
import android.content.Context;

import api.ApiRepository;
import remote.ApiService;

public final class ImageLoaderProvider implements Provider<ApiRepository> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public final Provider<ApiService> cacheProvider;

    public ImageLoaderProvider(AppModule module, Provider<Context> contextProvider, Provider<ApiService> cacheProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final ApiRepository get() {
        // Both providers are resolved on every call, but only the ApiService reaches the
        // ApiRepository constructor.
        Context context = contextProvider.get();
        ApiService apiService = cacheProvider.get();
        // A new ApiRepository is returned each time, with no null check.
        return new ApiRepository(apiService);
    }
}
