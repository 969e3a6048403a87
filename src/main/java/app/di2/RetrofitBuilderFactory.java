/*
 * Hands out a new, empty Retrofit.Builder on each call, leaving base URL, client, call adapter and
 * converters to the caller.
 */
package app.di2;

import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitBuilderFactory implements Provider<Retrofit.Builder> {
    public final AppModule module;

    public RetrofitBuilderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Retrofit.Builder get() {
        return new Retrofit.Builder();
    }
}
