/*
 * Creates the SongApi implementation from the Retrofit instance in retrofitProvider, failing with
 * NullPointerException if none comes back.
 */
package app.di2;

import javax.inject.Provider;
import app.network.api.SongApi;

import retrofit2.Retrofit;

import java.util.Objects;

public final class RetrofitServiceProvider implements Provider<SongApi> {
    public final AppModule module;
    public final Provider<Retrofit> retrofitProvider;

    public RetrofitServiceProvider(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final SongApi get() {
        Retrofit retrofit = retrofitProvider.get();
        // Every SongApi method inherits that Retrofit's base URL, client interceptors and
        // converter order.
        SongApi songApi = retrofit.create(SongApi.class);
        Objects.requireNonNull(songApi, "Cannot return null from a non-@Nullable @Provides method");
        return songApi;
    }
}
