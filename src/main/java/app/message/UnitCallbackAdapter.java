/*
 * Wraps a no-argument callback as a Kotlin Function0: invoke runs it once and returns Unit,
 * whatever the callback returned.
 */
package app.message;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class UnitCallbackAdapter extends Lambda implements Function0 {
    public final Function0<kotlin.Unit> callback;

    public UnitCallbackAdapter(Function0<kotlin.Unit> callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        callback.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
