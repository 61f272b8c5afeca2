/*
 * Forwards each string unchanged to the wrapped callback and returns Unit. A null argument makes
 * the parameter check throw before the callback is reached.
 */
package chat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StringCallbackForwarder extends Lambda implements Function1 {
    public final Function1<String, Unit> callback;

    @Override
    public final Object invoke(Object obj) {
        String string = (String) obj;
        Intrinsics.checkNotNullParameter(string, "it");
        callback.invoke(string);
        return Unit.INSTANCE;
    }

    public StringCallbackForwarder(Function1<? super String, Unit> callback) {
        super(1);
        // Unchecked cast from the wildcard type; it does not copy or check the callback.
        this.callback = (Function1<String, Unit>) callback;
    }
}
