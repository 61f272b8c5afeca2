/*
 * Accepts a message string and discards it; only the null check runs, so a null argument throws.
 * The handler keeps no state, so the single INSTANCE serves every caller.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class IgnoringStringHandler extends Lambda implements Function1 {
    public static final IgnoringStringHandler INSTANCE = new IgnoringStringHandler();

    public IgnoringStringHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
