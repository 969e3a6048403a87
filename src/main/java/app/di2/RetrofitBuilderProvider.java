package app.di2;

import okhttp3.OkHttpClient;

public final class RetrofitBuilderProvider implements l9.a_2 {
    public final AppModule module;

    public RetrofitBuilderProvider(AppModule module) {
        this.module = module;
    }

    /**
     * Returns a new OkHttp builder that already carries UrlTypeInterceptor, so clients built from
     * it rewrite urlType requests.
     */
    @Override
    public final Object get() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(UrlTypeInterceptor.INSTANCE);
        return builder;
    }
}
