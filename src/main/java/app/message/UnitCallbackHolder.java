/*
 * Holds a no-argument callback and runs it on each invoke, discarding its result and returning
 * Unit instead.
 */
package app.message;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class UnitCallbackHolder extends Lambda implements Function0 {
    public final Function0<kotlin.Unit> callback;

    public UnitCallbackHolder(Function0<kotlin.Unit> callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        callback.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
