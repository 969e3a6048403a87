/*
 * Keeps a list, empty at construction, of pairs that each join a data class with its Encoder.
 * DataEncoderEntry is that pair and stores both values as given.
 */
package app.registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import com.bumptech.glide.load.Encoder;

public final class DataEncoderRegistry {
    public final ArrayList entries;

    public static final class DataEncoderEntry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public DataEncoderEntry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }

    public DataEncoderRegistry() {
        entries = new ArrayList();
    }
}
