/*
 * A stateless one-argument Kotlin function that drops whatever it is given and returns Unit,
 * usable as a do-nothing error callback.
 */
package app.accesscode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Ignores the error it is given.
 */
public final class ErrorIgnorer extends Lambda implements Function1 {
    /**
     * One shared instance; the class holds no state.
     */
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

    public ErrorIgnorer() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        return Unit.INSTANCE;
    }
}
