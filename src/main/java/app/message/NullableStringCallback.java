/*
 * Forwards a string to the wrapped callback only when it is non-null. SupportChatPresenter wraps
 * its error handlers in it, so a failure without a message shows nothing.
 */
package app.message;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NullableStringCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> callback;

    public NullableStringCallback(Function1<? super String, Unit> callback) {
        super(1);
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        if (it != null) {
            this.callback.invoke(it);
        }
        return Unit.INSTANCE;
    }
}
