/*
 * Passes a repository error text unchanged to the caller's error callback and returns Unit.
 */
package app.poll;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PollsErrorMapper extends Lambda<Unit> implements Function1<String, Unit> {
    public final Function1<String, Unit> callback;

    public PollsErrorMapper(Function1<? super String, Unit> callback) {
        super(1);
        // The unchecked cast holds since a callback taking any supertype of String also takes a
        // String.
        @SuppressWarnings("unchecked")
        Function1<String, Unit> cast = (Function1<String, Unit>) callback;
        this.callback = cast;
    }

    @Override
    public Unit invoke(String error) {
        callback.invoke(error);
        return Unit.INSTANCE;
    }
}
