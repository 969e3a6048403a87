/*
 * Holds two containers for class lists: an ArrayMap from MultiClassKey to a list of classes, empty
 * at construction, and an AtomicReference for one MultiClassKey, which starts as null.
 */
package app.registry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

public final class ClassListCache {
    public final AtomicReference<MultiClassKey> reusableKey;
    public final ArrayMap<MultiClassKey, List<Class<?>>> classListsByKey;

    public ClassListCache() {
        AtomicReference atomicReference = new AtomicReference();
        reusableKey = atomicReference;
        ArrayMap cacheMap = new ArrayMap();
        classListsByKey = cacheMap;
    }
}
