package app.converter;

import com.google.gson.Gson;
import com.jalretra.youtube.entity.H5SignEntity;

/**
 * Reads the signature function of the player (jsFun, jsFunName) into H5SignEntity.
 * Handles only H5SignEntity; for any other type both methods return null, so Retrofit asks the next
 * factory.
 */
public final class H5SignConverterFactory extends SingleTypeGsonConverterFactory {
    public H5SignConverterFactory(Gson gson) {
        // Matches only H5SignEntity itself; other types fall through to the next factory.
        super(gson, H5SignEntity.class);
    }
}
