/*
 * Behaves like ErrorIgnorer: a stateless one-argument function that drops its argument and returns
 * Unit for use as an error callback.
 */
package app.accesscode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Ignores the error it is given.
 */
public final class ErrorIgnorerTwo extends Lambda implements Function1 {
    /**
     * One shared instance, since there is no state to vary.
     */
    public static final ErrorIgnorerTwo INSTANCE = new ErrorIgnorerTwo();

    public ErrorIgnorerTwo() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        return Unit.INSTANCE;
    }
}
