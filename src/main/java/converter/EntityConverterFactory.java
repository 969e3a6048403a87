package converter;

import com.google.gson.Gson;

import retrofit2.Converter;

/**
 * Converter factory registered with the Retrofit instance. The tree does not show which type it
 * was made for, so it keeps Converter.Factory's answers: it declines every type (null), and
 * Retrofit asks the next factory.
 */
public final class EntityConverterFactory extends Converter.Factory {
    public final Gson gson;

    public EntityConverterFactory(Gson gson) {
        this.gson = gson;
    }
}
