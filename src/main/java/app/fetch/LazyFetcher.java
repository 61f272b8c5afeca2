/*
 * Wraps a Kotlin Function0 so the work waits until execute runs. The supplier is called again on
 * every execute, and nothing is cached between calls.
 */
package app.fetch;

import com.github.kittinunf.result.Result;
import kotlin.jvm.functions.Function0;

/** A fetcher whose value comes from a supplier, called only when the fetcher runs. */
public final class LazyFetcher<T> implements Fetcher<T> {
    public final String key;
    public final Function0<? extends T> supplier;

    public LazyFetcher(String key, Function0<? extends T> supplier) {
        this.key = key;
        this.supplier = supplier;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public Result<T, Exception> execute() {
        // Checked and unchecked exceptions from the supplier both become a Failure; an Error is
        // not an Exception, so it still propagates.
        try {
            return new Result.Success<>(this.supplier.invoke());
        } catch (Exception e) {
            return new Result.Failure<>(e);
        }
    }
}
