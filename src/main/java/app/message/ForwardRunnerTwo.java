/*
 * Same shape as ForwardRunner: invoke calls the wrapped no-argument action exactly once and then
 * returns Unit.INSTANCE to its caller.
 */
package app.message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForwardRunnerTwo extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> action;

    public ForwardRunnerTwo(Function0<Unit> action) {
        super(0);
        this.action = action;
    }

    @Override
    public Unit invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }


}
