/*
 * Behaves like ResponseIgnorer: a stateless one-argument function that drops its argument and
 * returns Unit.
 */
package app.accesscode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Ignores the response it is given.
 */
public final class ResponseIgnorerTwo extends Lambda implements Function1 {
    /**
     * One shared instance, since nothing differs between uses.
     */
    public static final ResponseIgnorerTwo INSTANCE = new ResponseIgnorerTwo();

    public ResponseIgnorerTwo() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        return Unit.INSTANCE;
    }
}
