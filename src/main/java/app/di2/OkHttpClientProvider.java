/*
 * Finishes the OkHttpClient.Builder from clientBuilderProvider into a client: a pass-through
 * network interceptor, a new AppCookieJar, 20-second connect, read and write timeouts, a logging
 * interceptor and HostsInterceptor, with retry on connection failure turned off.
 */
package app.di2;

import javax.inject.Provider;
import cookie.AppCookieJar;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements Provider<OkHttpClient> {
    public final AppModule module;
    public final Provider<OkHttpClient.Builder> clientBuilderProvider;

    public OkHttpClientProvider(AppModule module, Provider<OkHttpClient.Builder> clientBuilderProvider) {
        this.module = module;
        this.clientBuilderProvider = clientBuilderProvider;
    }

    @Override
    public final OkHttpClient get() {
        OkHttpClient.Builder builder = clientBuilderProvider.get();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        // Level NONE makes the logging interceptor log nothing, though it still sits in the
        // interceptor chain.
        interceptor.setLevel(level);
        builder.addNetworkInterceptor(PassthroughInterceptor.INSTANCE);
        builder.cookieJar(new AppCookieJar());
        // 超时均为 20 秒
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(20L, unit);
        builder.readTimeout(20L, unit);
        builder.writeTimeout(20L, unit);
        builder.addInterceptor(interceptor);
        // With retry off, a failed connection reaches the caller as an IOException instead of
        // being tried again on another route.
        builder.retryOnConnectionFailure(false);
        // After UrlTypeInterceptor (added by RetrofitBuilderProvider): the setting app.hosts points
        // the hosts it leaves at this machine's stand-ins.
        builder.addInterceptor(HostsInterceptor.INSTANCE);
        return builder.build();
    }
}
