/*
 * Starts each OkHttpClient.Builder with UrlTypeInterceptor as its first application interceptor,
 * so it runs before any interceptor added later, such as HostsInterceptor.
 */
package app.di2;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class RetrofitBuilderProvider implements Provider<OkHttpClient.Builder> {
    public final AppModule module;

    public RetrofitBuilderProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public final OkHttpClient.Builder get() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(UrlTypeInterceptor.INSTANCE);
        return builder;
    }
}
