/*
 * Stores pairs of a resource class and its ResourceEncoder in a list and looks up an encoder by
 * resource class.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import com.bumptech.glide.load.ResourceEncoder;

public final class ResourceEncoderRegistry {
    public final ArrayList entries;

    public static final class ResourceEncoderEntry<T> {
        public final ResourceEncoder<T> encoder;
        public final Class<T> resourceClass;

        public ResourceEncoderEntry(@NonNull Class<T> resourceClass, @NonNull ResourceEncoder<T> encoder) {
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }
    }

    public ResourceEncoderRegistry() {
        entries = new ArrayList();
    }

    @Nullable
    public final synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> cls) {
        ResourceEncoder<Z> encoder;
        int i = 0;

        encoder = null;
        while (i < entries.size()) {
            ResourceEncoderEntry resourceEncoderEntry = (ResourceEncoderEntry) entries.get(i);
            if (resourceEncoderEntry.resourceClass.isAssignableFrom(cls)) {
                return resourceEncoderEntry.encoder;
            }
            i++;
        }
        return encoder;
    }
}
