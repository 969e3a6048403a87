package app.di2;

import cookie.AppCookieJar;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements l9.a_2 {
    public final AppModule module;
    public final l9.a_2<OkHttpClient.Builder> clientBuilderProvider;

    public OkHttpClientProvider(AppModule module, l9.a_2<OkHttpClient.Builder> clientBuilderProvider) {
        this.module = module;
        this.clientBuilderProvider = clientBuilderProvider;
    }

    /**
     * Configures the builder it is given and returns a new client from it.
     */
    @Override
    public final Object get() {
        OkHttpClient.Builder builder = clientBuilderProvider.get();
        // The logging interceptor is set to NONE, so it records nothing unless the level is
        // changed. All three timeouts below are 20 seconds.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        interceptor.setLevel(level);
        builder.d.add(PassthroughInterceptor.INSTANCE);
        builder.j = new AppCookieJar();
        // 超时均为 20 秒
        TimeUnit unit = TimeUnit.SECONDS;
        builder.b(20L, unit);
        builder.d(20L, unit);
        builder.A = db.b_2.b(20L, unit);
        builder.a(interceptor);
        builder.f = false;
        return new OkHttpClient(builder);
    }
}
