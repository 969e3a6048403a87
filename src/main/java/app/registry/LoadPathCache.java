/*
 * Holds an ArrayMap from MultiClassKey to LoadPath, an AtomicReference for one key that starts as
 * null, and one shared LoadPath that is built once when the class loads.
 */
package app.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public final class LoadPathCache {
    public static final LoadPath<?, ?, ?> emptyLoadPath;
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPaths = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

    static {
        // The shared path uses Object.class in every class slot and a single DecodePath whose
        // decoder list is empty, with UnitTranscoder, so it is a load path that has no decoders.
        DecodePath decodePath = new DecodePath(
            Object.class,
            Object.class,
            Object.class,
            Collections.emptyList(),
            UnitTranscoder.get(),
            null
        );
        List singletonList = Collections.singletonList(
            decodePath
        );
        // The path list holds exactly the one DecodePath built above. The same static instance is
        // reused by every LoadPathCache.
        emptyLoadPath = new LoadPath(
            Object.class,
            Object.class,
            Object.class,
            singletonList,
            null
        );
    }
}
