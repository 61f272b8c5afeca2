/*
 * Success wrapper used by register; invoking it runs the caller's callback once and returns Unit.
 */
package app.registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SuccessCallback extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> callback;

    public SuccessCallback(Function0<Unit> function0) {
        super(0);
        this.callback = function0;
    }

    @Override // Function0
    public final Unit invoke() {
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
