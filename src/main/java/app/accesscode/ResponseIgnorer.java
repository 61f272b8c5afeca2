/*
 * A stateless one-argument function that discards the response passed to it and returns Unit, for
 * use where a response callback is required.
 */
package app.accesscode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Ignores the response it is given.
 */
public final class ResponseIgnorer extends Lambda implements Function1 {
    /**
     * One shared instance; there is no state.
     */
    public static final ResponseIgnorer INSTANCE = new ResponseIgnorer();

    public ResponseIgnorer() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        return Unit.INSTANCE;
    }
}
