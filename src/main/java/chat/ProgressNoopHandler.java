/*
 * Shared callback that takes a progress number and ignores it. The cast and unboxing still throw
 * on null or on a value that is not a Number.
 */
package chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProgressNoopHandler extends Lambda implements Function1 {
    public static final ProgressNoopHandler INSTANCE = new ProgressNoopHandler();

    public ProgressNoopHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        return Unit.INSTANCE;
    }
}
