/*
 * Holds entries in memory in an access-ordered LinkedHashMap capped at maxSize. put stores the
 * whole Entry, and get and getTimestamp unwrap its data or timestamp, returning null when the key
 * is absent.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MemoryCache implements Cache<Object> {
	@NonNull
	public final LinkedHashMap<String, Object> map;
	public final int maxSize;

	public MemoryCache(int maxSize) {
		this.maxSize = maxSize;
		// access-ordered, so the least recently used entry is evicted first
		map = new LinkedHashMap<String, Object>(0, 0.75f, true) {
			@Override
			public final boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
				// Runs after each put: with maxSize 2, putting a and b, reading a, then putting c
				// evicts b; with maxSize 0 or less, every put is evicted at once.
				return size() > MemoryCache.this.maxSize;
			}
		};
	}

	@Override
	@Nullable
	public Long getTimestamp(@NonNull String safeKey) {
		// Even this lookup counts as an access and moves the key to most recent.
		Object entry = map.get(safeKey);
		return !(entry instanceof Entry) ? null : ((Entry) entry).timestamp;
	}

	@Override
	@Nullable
	public Object get(@NonNull String safeKey) {
		Object entry = map.get(safeKey);
		return !(entry instanceof Entry) ? null : ((Entry) entry).data;
	}

	@Override
	public void put(@NonNull String safeKey, @NonNull Entry<Object> entry) {
		map.put(safeKey, entry);
	}
}
