/*
 * Serves values for a key from memory, then disk, then the fetcher's origin, and writes fetched
 * values back to both tiers. load hashes the key with KeyHasher and probes each tier in turn; on a
 * full miss it calls fetch, which runs the fetcher and hands a success to put. put applies the
 * Request's merge function, stores a timestamped Entry in memory, then serializes the value into
 * the disk cache. Each outcome reaches the caller as a Result rather than a thrown exception.
 */
package app.cache.values;

import app.cache.Cache;
import app.cache.Entry;
import app.fetch.Fetcher;
import app.fetch.InvalidResultException;
import app.keys.KeyHasher;
import com.github.kittinunf.result.Result;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackAdapter<T> implements CacheStore<T>, Serializer<T> {
    public final Serializer<T> serializer;
    public final Request<T> config;
    public final Cache<Object> memoryCache;
    public final Cache<byte[]> diskCache;

    /**
     * The serializer and both caches are copied here, so replacing them on the Request later has
     * no effect on this adapter, while merge is read from config on every put.
     */
    public CallbackAdapter(Request<T> config) {
        this.serializer = config.serializer;
        this.config = config;
        this.memoryCache = config.memoryCache;
        this.diskCache = config.diskCache;
    }

    @Override
    public byte[] serialize(T value) {
        return this.serializer.serialize(value);
    }

    @Override
    public T deserialize(byte[] bytes) {
        return this.serializer.deserialize(bytes);
    }

    /**
     * Runs the fetcher on the calling thread. A success returns put's result, so the caller gets
     * the merged value. A result that is neither Success nor Failure becomes a Failure through the
     * catch below, as does any exception put throws.
     */
    public Result<T, Exception> fetch(Fetcher<? extends T> callback) {
        final Result r = callback.execute();
        Result result;
        try {
            if (r instanceof Result.Success) {
                Object value = ((Result.Success) r).getValue();
                result = this.put(callback.getKey(), (T) value);
            } else {
                if (!(r instanceof Result.Failure)) {
                    throw new InvalidResultException();
                }
                result = new Result.Failure(((Result.Failure) r).getException());
            }
        } catch (Exception e) {
            result = new Result.Failure(e);
        }
        return result;
    }

    public Result<T, Exception> load(Fetcher<? extends T> callback) {
        String key = callback.getKey();
        String hashed = KeyHasher.hash(key);

        DataSource source;
        Pair pair;
        Object cached = this.memoryCache.get(hashed);
        if (cached != null) {
            CachedValue task = new CachedValue(cached, this, hashed, key);
            Result r = null;
            try {
                Object value = task.invoke();
                r = new Result.Success(value);
            } catch (Exception e) {
                r = new Result.Failure(e);
            }
            source = DataSource.MEM;
            pair = new Pair(r, source);
        } else {
            byte[] bytes = this.diskCache.get(hashed);
            if (bytes == null) {
                Result<T, Exception> result = this.fetch(callback);
                pair = new Pair(result, DataSource.ORIGIN);
            } else {
                // A disk hit is deserialized and copied into memory by DiskReadTask; an exception
                // there becomes a Failure.
                DiskReadTask task = new DiskReadTask(this, bytes, hashed, key);
                Result r = null;
                try {
                    Object value = task.invoke();
                    r = new Result.Success(value);
                } catch (Exception e) {
                    r = new Result.Failure(e);
                }
                source = DataSource.DISK;
                pair = new Pair(r, source);
            }
        }
        return (Result) pair.getFirst();
    }

    /**
     * Memory is written before the try, so an exception from merge or the memory cache escapes to
     * the caller, while a serialization or disk error becomes a Failure with the memory entry
     * already stored. Both tiers get the same timestamp; with the default merge, put("a", v)
     * returns Success(v).
     */
    public Result<T, Exception> put(String key, T value) {
        Object merged = this.config.merge.invoke(key, value);
        long timestamp = System.currentTimeMillis();
        String hashed = KeyHasher.hash(key);

        this.memoryCache.put(hashed, new Entry(key, merged, timestamp));

        final class DiskWriteTask extends Lambda implements Function0 {
            DiskWriteTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                byte[] bytes = CallbackAdapter.this.serialize((T) merged);
                CallbackAdapter.this.diskCache.put(hashed, new Entry(key, bytes, timestamp));
                return merged;
            }
        }

        Result r = null;
        try {
            Object written = ((Function0) (new DiskWriteTask())).invoke();
            r = new Result.Success(written);
        } catch (Exception e) {
            r = new Result.Failure(e);
        }
        return r;
    }
}
