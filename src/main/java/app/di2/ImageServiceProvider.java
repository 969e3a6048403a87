/*
 * Turns the Retrofit instance from retrofitProvider into an ApiService implementation, so
 * ApiService calls share that Retrofit's base URL, client, call adapter and converters.
 */
package app.di2;

import javax.inject.Provider;
import remote.ApiService;

import retrofit2.Retrofit;

import java.util.Objects;

public final class ImageServiceProvider implements Provider<ApiService> {
    public final AppModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ImageServiceProvider(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final ApiService get() {
        Retrofit retrofit = retrofitProvider.get();
        // Retrofit.create returns a proxy whose methods are read from the ApiService annotations
        // when first called.
        ApiService apiService = retrofit.create(ApiService.class);
        Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable @Provides method");
        return apiService;
    }
}
