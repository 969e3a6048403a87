package app.di2;

import retrofit2.Retrofit;

public final class RetrofitBuilderFactory implements l9.a_2 {
    public final AppModule module;

    public RetrofitBuilderFactory(AppModule module) {
        this.module = module;
    }

    /**
     * Returns a new, unconfigured Retrofit builder on every call. RetrofitProvider supplies the
     * base url, client and converters.
     */
    @Override
    public final Object get() {
        return new Retrofit.Builder();
    }
}
