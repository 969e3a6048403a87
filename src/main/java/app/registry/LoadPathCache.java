package app.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import collection.CacheMap;

import keys.ClassKey;

import transcode.IdentityTranscoder;

/**
 * Caches load paths by class key; reusableKey holds a key that can be reused for lookups.
 */
public final class LoadPathCache {
    public static final LoadPath<?, ?, ?> emptyLoadPath;
    public final CacheMap<ClassKey, LoadPath<?, ?, ?>> loadPaths = new CacheMap<>();
    public final AtomicReference<ClassKey> reusableKey = new AtomicReference<>();

    static {
        DecodePath decodePath = new DecodePath(
            Object.class,
            Object.class,
            Object.class,
            Collections.emptyList(),
            new IdentityTranscoder(),
            null
        );
        List singletonList = Collections.singletonList(
            decodePath
        );
        emptyLoadPath = new LoadPath(
            Object.class,
            Object.class,
            Object.class,
            singletonList,
            null
        );
    }
}
