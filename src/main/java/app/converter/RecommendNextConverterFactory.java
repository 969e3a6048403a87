package app.converter;

import com.google.gson.Gson;
import com.jalretra.youtube.entity.RecommendNextEntity;

/**
 * Reads the paging data of a watch-next queue (params, playlistId, queueContextParams, visitorData) into RecommendNextEntity.
 * Handles only RecommendNextEntity; for any other type both methods return null, so Retrofit asks the next
 * factory.
 */
public final class RecommendNextConverterFactory extends SingleTypeGsonConverterFactory {
    public RecommendNextConverterFactory(Gson gson) {
        // Matches only RecommendNextEntity itself; other types fall through to the next factory
        // registered.
        super(gson, RecommendNextEntity.class);
    }
}
