/*
 * Pairs a key with a producer that returns a Result, so a failure comes back as a value instead of
 * being thrown.
 */
package app.fetch;

import com.github.kittinunf.result.Result;

/** Gives the value of a cache key when the caches (app.cache) do not hold it. */
public interface Fetcher<T> {
    String getKey();

    Result<T, Exception> execute();
}
