package app.di2;

import android.content.Context;

import remote.ApiRepository;
import remote.ApiService;

public final class ImageLoaderProvider implements l9.a_2 {
    public final AppModule module;
    public final l9.a_2<Context> contextProvider;

    public final l9.a_2<ApiService> cacheProvider;

    public ImageLoaderProvider(AppModule module, l9.a_2<Context> contextProvider, l9.a_2<ApiService> cacheProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Builds a new ApiRepository around the ApiService that cacheProvider supplies. The context is
     * resolved but not passed on.
     */
    @Override
    public final Object get() {
        Context context = contextProvider.get();
        ApiService apiService = cacheProvider.get();
        return new ApiRepository(apiService);
    }
}
