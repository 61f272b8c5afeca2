/*
 * Error wrapper used by register that passes whatever message it receives straight to the caller's
 * callback and returns Unit.
 */
package app.registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final Function1<String, Unit> callback;

    public ErrorCallback(Function1<? super String, Unit> function1) {
        super(1);
        this.callback = (Function1<String, Unit>) function1;
    }

    @Override // Function1
    public final Unit invoke(String str) {
        this.callback.invoke(str);
        return Unit.INSTANCE;
    }
}
