package app.registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import codec.DataEncoder;

/**
 * Registered data encoders in insertion order.
 */
public final class DataEncoderRegistry {
    public final ArrayList entries;

    public static final class DataEncoderEntry<T> {
        public final Class<T> dataClass;
        public final DataEncoder<T> encoder;

        public DataEncoderEntry(@NonNull Class<T> dataClass, @NonNull DataEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }

    public DataEncoderRegistry() {
        entries = new ArrayList();
    }
}
