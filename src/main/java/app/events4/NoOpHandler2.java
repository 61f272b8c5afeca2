/*
 * Shared do-nothing string callback: it casts its argument to String and returns Unit, so a
 * non-String argument throws ClassCastException.
 */
package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpHandler2 extends Lambda implements Function1 {
    public static final NoOpHandler2 INSTANCE = new NoOpHandler2();

    public NoOpHandler2() {
        super(1);
    }

    @Override  // pi.Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        return Unit.INSTANCE;
    }
}
