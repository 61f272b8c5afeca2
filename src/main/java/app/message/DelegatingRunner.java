/*
 * Adapts a no-argument Kotlin function: each invoke calls the wrapped action once and then returns
 * Unit.INSTANCE, and any exception from the action propagates.
 */
package app.message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DelegatingRunner extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> action;

    public DelegatingRunner(Function0<Unit> action) {
        super(0);
        this.action = action;
    }

    @Override
    public Unit invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}
