/*
 * Adapts a failure callback that takes a message and a code into one that takes only the message:
 * each message it receives is forwarded with code 0, so these failures all carry the same code.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ErrorCallbackAdapter extends Lambda implements Function1 {
    public final Function2<String, Integer, Unit> onError;

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        this.onError.invoke(str, 0);
        return Unit.INSTANCE;
    }

    public ErrorCallbackAdapter(Function2<? super String, ? super Integer, Unit> callback) {
        super(1);
        this.onError = (Function2<String, Integer, Unit>) callback;
    }
}
