/*
 * Shared, stateless one-argument callback that casts its argument to String, discards it and
 * returns Unit; callers reuse INSTANCE instead of building a new one.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreStringHandler extends Lambda implements Function1 {
    public static final IgnoreStringHandler INSTANCE = new IgnoreStringHandler();

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        return Unit.INSTANCE;
    }

    public IgnoreStringHandler() {
        super(1);
    }
}
