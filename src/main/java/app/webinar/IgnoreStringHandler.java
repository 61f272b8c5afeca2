/*
 * One-argument callback that discards its argument and returns Unit; the shared INSTANCE serves
 * wherever a no-op handler is needed.
 */
package app.webinar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreStringHandler extends Lambda implements Function1 {
    public static final IgnoreStringHandler INSTANCE = new IgnoreStringHandler();

    public IgnoreStringHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return Unit.INSTANCE;
    }
}
