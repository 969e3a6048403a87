package app.converter;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Plain Gson binding for request and response bodies. Unlike the type-specific factories it claims
 * every type, so it has to be registered after all of them: Retrofit uses the first factory that
 * answers, and the factories registered behind this one are never asked.
 */
public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;
    private final Converter.Factory delegate;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
        // Built once from the same Gson, so both directions share its settings.
        this.delegate = retrofit2.converter.gson.GsonConverterFactory.create(gson);
    }

    @Nullable
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // This never declines a type, which is why the factories registered after it are never
        // reached.
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }
}
