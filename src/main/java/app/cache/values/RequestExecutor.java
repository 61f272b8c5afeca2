/*
 * Static helpers that cast the store to CallbackAdapter, so any other CacheStore implementation
 * throws ClassCastException. get follows load's memory, disk and origin order. put skips that
 * lookup and calls fetch directly, wrapping a non-null value in a LazyFetcher that supplies it and
 * a null value in an EmptyFetcher.
 */
package app.cache.values;

import app.fetch.EmptyFetcher;
import app.fetch.Fetcher;
import app.fetch.LazyFetcher;
import com.github.kittinunf.result.Result;
import kotlin.jvm.functions.Function0;

final public class RequestExecutor {

    static public Result get(CacheStore cache, String key) {

        return ((CallbackAdapter) cache).load(new EmptyFetcher(key));
    }

    public static final <T> Result<T, Exception> put(CacheStore<T> cache, String key, T value) {

        Fetcher fetcher;
        if (value == null) {
            fetcher = (Fetcher) (new EmptyFetcher(key));
        } else {
            Function0 supplier = (Function0) (new Function0<T>() {

                @Override
                public T invoke() {
                    return (T) value;
                }
            });

            fetcher = (Fetcher) (new LazyFetcher(key, supplier));
        }
        return ((CallbackAdapter) cache).fetch(fetcher);
    }
}
