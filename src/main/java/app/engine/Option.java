/*
 * A keyed setting with a default value and an Updater that writes the setting into a MessageDigest
 * for disk-cache keys; Options stores values per Option and caches keyBytes on it. Equality and
 * hash use only the key, so two Options with the same key but different defaults or updaters count
 * as one map entry.
 */
package app.engine;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    public final Updater<T> updater;
    public final T value;
    public final String key;
    /**
     * Filled lazily by Options.updateDiskCacheKey; volatile so other threads see the filled array.
     */
    public volatile byte[] keyBytes;

    /**
     * Options built with of use this updater, so their values leave the digest unchanged.
     */
    public static final Updater<Object> EMPTY_UPDATER =
            new Updater<Object>() {
                @Override
                public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    public Option(String key, T value, Updater<T> callback) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        updater = callback;
    }

    public static <T> Option<T> of(String key, T value) {
        return new Option<>(key, value, (Updater<T>) EMPTY_UPDATER);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface Updater<T> {
        void update(byte[] key, T value, MessageDigest messageDigest);
    }
}
