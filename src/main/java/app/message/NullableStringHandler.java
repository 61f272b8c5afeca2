/*
 * Passes a non-null string on to callback. null is swallowed without error, and callback is not
 * called for it.
 */
package app.message;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NullableStringHandler extends Lambda implements Function1 {
    public final Function1<String, Unit> callback;

    public NullableStringHandler(Function1<? super String, Unit> callback) {
        super(1);
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        String result = (String) obj;
        if (result != null) {
            callback.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
