/*
 * Stands for a source that holds nothing. Each execute call returns a new Result.Failure wrapping
 * a NoSuchElementException, and getKey returns the key given to the constructor.
 */
package app.fetch;

import com.github.kittinunf.result.Result;

/** A fetcher with nothing behind it: a cache miss ends in a failure naming the key. */
public final class EmptyFetcher<T> implements Fetcher<T> {
    public final String key;

    public EmptyFetcher(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public Result<T, Exception> execute() {
        return new Result.Failure<>(new java.util.NoSuchElementException("No value for key " + this.key));
    }
}
