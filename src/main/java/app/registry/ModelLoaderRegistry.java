/*
 * Sorts entries made of a model class, a data class and a ResourceDecoder into named buckets.
 * Bucket names are kept in a list in first-seen order, and each bucket's entries are kept in a map
 * keyed by name. getOrCreateEntries returns the stored list itself, so changes to it show up in
 * later scans. findTranscodedClasses walks the buckets in name order to collect matching data
 * classes. Both methods lock the registry.
 */
package app.registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

public final class ModelLoaderRegistry {
    public final ArrayList bucketNames = new ArrayList();
    public final HashMap entriesByBucket = new HashMap();

    public static final class ModelLoaderEntry<T, R> {

        public final Class<T> modelClass;

        public final Class<R> dataClass;

        public final ResourceDecoder<T, R> factory;

        public ModelLoaderEntry(@NonNull Class<T> modelClass, @NonNull Class<R> dataClass, ResourceDecoder<T, R> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }

    public ModelLoaderRegistry() {
    }

    @NonNull
    public final synchronized List<ModelLoaderEntry<?, ?>> getOrCreateEntries(@NonNull String name) {
        if (!bucketNames.contains(name)) {
            bucketNames.add(name);
        }

        List entries = (List) entriesByBucket.get(name);
        if (entries == null) {
            entries = new ArrayList();
            entriesByBucket.put(name, entries);
        }

        return entries;
    }

    @NonNull
    public final synchronized <T, R> List<Class<R>> findTranscodedClasses(@NonNull Class<T> type1, @NonNull Class<R> type2) {
        ArrayList<Class<R>> arrayList = new ArrayList<>();
        Iterator nameIterator = bucketNames.iterator();
        while (nameIterator.hasNext()) {
            String s = (String) nameIterator.next();
            List entries = (List) entriesByBucket.get(s);
            if (entries != null) {
                Iterator entryIterator = entries.iterator();
                while (entryIterator.hasNext()) {
                    ModelLoaderEntry entry = (ModelLoaderEntry) entryIterator.next();
                    // flag starts true and is cleared only when both checks pass, so !flag means
                    // the entry matched.
                    boolean flag = true;
                    if (entry.modelClass.isAssignableFrom(type1) && type2.isAssignableFrom(entry.dataClass))
                        flag = false;

                    if (!flag && !arrayList.contains(entry.dataClass)) {
                        arrayList.add(entry.dataClass);
                    }
                }
            }
        }

        return arrayList;
    }
}
