package cover;

import android.content.Context;

import java.io.Serializable;
import java.util.Objects;

/**
 * Image model for the cover picture embedded in an audio file (a local path or a URL). Glide reads
 * it through {@link AudioCoverLoader}; two covers of the same path share one cache entry. The
 * context is not serialized (LibEntity and the entities that hold a cover are Serializable).
 */
public final class AudioCover implements Serializable {
    private static final long serialVersionUID = 1L;

    private final transient Context context;
    private final String path;

    public AudioCover(Context context, String path) {
        this.context = context == null ? null : context.getApplicationContext();
        this.path = path;
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioCover)) {
            return false;
        }
        return Objects.equals(path, ((AudioCover) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public String toString() {
        return "AudioCover{" + path + "}";
    }
}
