package app.registry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import collection.CacheMap;

import keys.ClassKey;

/**
 * Caches lists of classes per class key, with one reusable lookup key.
 */
public final class ClassListCache {
    public final AtomicReference<ClassKey> reusableKey;
    public final CacheMap<ClassKey, List<Class<?>>> classListsByKey;

    public ClassListCache() {
        AtomicReference atomicReference = new AtomicReference();
        reusableKey = atomicReference;
        CacheMap cacheMap = new CacheMap();
        classListsByKey = cacheMap;
    }
}
