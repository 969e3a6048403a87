package cover;

import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Glide loader for {@link AudioCover}: reads the picture embedded in the audio file's tags with
 * MediaMetadataRetriever. A file without a picture fails the load, so the request's error image
 * is shown.
 */
public final class AudioCoverLoader implements ModelLoader<AudioCover, InputStream> {

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull AudioCover model, int width, int height, @NonNull Options options) {
        // The model itself is the cache key, so AudioCover's equals and hashCode decide when two
        // requests share a cached cover. Width and height are not used: the whole embedded picture
        // is fetched, and Glide scales it after.
        return new LoadData<>(new ObjectKey(model), new Fetcher(model));
    }

    @Override
    public boolean handles(@NonNull AudioCover model) {
        // Glide never hands this loader a model with a null or empty path, so loadData always has
        // something to open.
        return model.getPath() != null && !model.getPath().isEmpty();
    }

    static final class Fetcher implements DataFetcher<InputStream> {
        private final AudioCover model;

        Fetcher(AudioCover model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                String path = model.getPath();
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    retriever.setDataSource(path, new HashMap<String, String>());
                } else {
                    retriever.setDataSource(path);
                }
                // Null when the file's tags carry no picture.
                byte[] picture = retriever.getEmbeddedPicture();
                if (picture == null) {
                    // Failing here, rather than handing on an empty stream, makes Glide show the
                    // request's error image.
                    callback.onLoadFailed(new FileNotFoundException("no embedded picture: " + path));
                } else {
                    callback.onDataReady(new ByteArrayInputStream(picture));
                }
            } catch (Exception e) {
                // Any exception from opening or reading the source becomes a failed load instead
                // of escaping the fetcher.
                callback.onLoadFailed(e);
            } finally {
                // Release runs on every path. Its own exception is swallowed so it cannot replace
                // the result already sent to the callback.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // Nothing to release.
                }
            }
        }

        /**
         * Nothing to close: the stream wraps an in-memory array. Nothing to cancel either: a
         * started load runs to its end.
         */
        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // The same source kind is reported for every path, http(s) ones included.
            return DataSource.LOCAL;
        }
    }

    public static final class Factory implements ModelLoaderFactory<AudioCover, InputStream> {
        @NonNull
        @Override
        public ModelLoader<AudioCover, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // The loader holds no state, so each build can return a new one.
            return new AudioCoverLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
