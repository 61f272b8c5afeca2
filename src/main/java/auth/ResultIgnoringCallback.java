/*
 * A one-argument Kotlin function object that ignores its argument and returns Unit. The shared
 * INSTANCE can be passed wherever a Function1 callback is required.
 */
package auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Single-argument callback used where the successful result is not needed.
 */
public final class ResultIgnoringCallback extends Lambda implements Function1 {
    public static final ResultIgnoringCallback INSTANCE = new ResultIgnoringCallback();

    public ResultIgnoringCallback() {
        // The arity 1 given to Lambda matches the single argument of invoke.
        super(1);
    }

    // The result is ignored on purpose
    @Override
    public final Object invoke(Object result) {
        return Unit.INSTANCE;
    }
}
