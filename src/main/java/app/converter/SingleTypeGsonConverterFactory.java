package app.converter;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Binds one type's bodies with Gson (Retrofit's Gson converter). For any other type both methods
 * return null, so Retrofit asks the next factory.
 */
public class SingleTypeGsonConverterFactory extends Converter.Factory {
    public final Gson gson;
    public final Class<?> handled;
    private final Converter.Factory delegate;

    /**
     * handled is compared by identity, so a subclass of it does not match.
     */
    public SingleTypeGsonConverterFactory(Gson gson, Class<?> handled) {
        this.gson = gson;
        this.handled = handled;
        this.delegate = retrofit2.converter.gson.GsonConverterFactory.create(gson);
    }

    @Nullable
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The raw type is compared. With handled set to IpEntity, List<IpEntity> has raw type List
        // and gets null here.
        if (TypeToken.get(type).getRawType() != handled) {
            return null;
        }
        // Only a type that matches reaches the Gson delegate.
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Nullable
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The same check as for request bodies, so both directions claim the same types.
        if (TypeToken.get(type).getRawType() != handled) {
            return null;
        }
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }
}
