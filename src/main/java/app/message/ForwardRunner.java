/*
 * Wraps a no-argument function; invoke runs it once and returns Unit, and any exception from the
 * action propagates.
 */
package app.message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForwardRunner extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> action;

    public ForwardRunner(Function0<Unit> action) {
        super(0);
        this.action = action;
    }

    @Override
    public Unit invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}
