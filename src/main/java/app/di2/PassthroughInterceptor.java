/*
 * Network interceptor that forwards each request unchanged and returns its response; it holds no
 * state, so one shared INSTANCE serves every client.
 */
package app.di2;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * 跳过
 */
public final class PassthroughInterceptor implements Interceptor {

    public static final PassthroughInterceptor INSTANCE = new PassthroughInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
