/*
 * Common contract for string-keyed caches: store an Entry, then read back its data or its
 * timestamp separately.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Cache<T> {
	// returns null if isn't found
	@Nullable
	Long getTimestamp(@NonNull String safeKey);

	@Nullable
	T get(@NonNull String safeKey);

	void put(@NonNull String safeKey, @NonNull Entry<T> entry);
}
