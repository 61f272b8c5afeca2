/*
 * Maps each Option to a value and serves as a Glide Key: equals and hashCode come from the map,
 * and updateDiskCacheKey feeds each entry to its option's Updater in the map's index order.
 */
package app.engine;

import com.bumptech.glide.util.CachedHashCodeArrayMap;
import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class Options implements Key {
    public final CachedHashCodeArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            Option.Updater updater = option.updater;
            // The key bytes are computed once and kept on the option.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    public <T> T get(Option<T> option) {
        // containsKey separates a stored null from an absent entry: a stored null returns null,
        // while an absent option returns its default value.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }

    /**
     * Entries from other overwrite entries here that have an equal key.
     */
    public void putAll(Options other) {
        values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) other.values);
    }
}
