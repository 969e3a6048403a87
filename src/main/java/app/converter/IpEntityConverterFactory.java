package app.converter;

import com.google.gson.Gson;
import com.jalretra.youtube.entity.IpEntity;

/**
 * Reads the network location answer (address, country, region, city, provider) into IpEntity.
 * Handles only IpEntity; for any other type both methods return null, so Retrofit asks the next
 * factory.
 */
public final class IpEntityConverterFactory extends SingleTypeGsonConverterFactory {
    public IpEntityConverterFactory(Gson gson) {
        // Matches only IpEntity itself; other types fall through to the next factory.
        super(gson, IpEntity.class);
    }
}
