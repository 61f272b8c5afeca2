/*
 * Shared singleton one-argument callback that discards whatever it receives and returns Unit, used
 * where a fetch result is ignored.
 */
package app.event;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class NonNullUnitHandler extends Lambda implements Function1 {
    public static final NonNullUnitHandler INSTANCE = new NonNullUnitHandler();

    public NonNullUnitHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
