/*
 * Shared String callback that discards its argument. Unlike IgnoreErrorCallback, it accepts null.
 */
package app.diary;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreStringCallback extends Lambda implements Function1 {

    public static final IgnoreStringCallback INSTANCE = new IgnoreStringCallback();

    public IgnoreStringCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast still throws ClassCastException for a non-String argument.
        String it = (String) obj;
        return Unit.INSTANCE;
    }
}
