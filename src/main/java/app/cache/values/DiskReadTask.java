/*
 * Turns bytes from a disk hit into a value and copies that value into the memory tier;
 * CallbackAdapter.load runs it and returns the value.
 */
package app.cache.values;

import app.cache.Entry;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DiskReadTask extends Lambda<Object> implements Function0<Object> {
    public final byte[] bytes;
    public final String key;
    public final String diskKey;
    public final CallbackAdapter cache;

    @Override
    public Object invoke() {
        CallbackAdapter cache = this.cache;
        byte[] bytes = this.bytes;

        Object value = cache.deserialize(bytes);
        // The memory entry reuses the disk entry's timestamp under the same hashed key, or -1 when
        // getTimestamp returns null.
        Long timestamp = this.cache.diskCache.getTimestamp(this.diskKey);
        this.cache.memoryCache.put(this.diskKey, new Entry(this.key, value, timestamp != null ? timestamp.longValue() : -1L));
        return value;
    }

    public DiskReadTask(CallbackAdapter cl, byte[] bytes, String diskKey, String key) {
        super(0);
        this.bytes = bytes;
        this.key = key;
        this.diskKey = diskKey;
        this.cache = cl;
    }
}
