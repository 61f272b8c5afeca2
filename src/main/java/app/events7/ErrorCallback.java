/*
 * Adapts a typed String callback to an untyped Function1. invoke casts its argument to String,
 * passes it to onFailure and returns Unit. Unlike ErrorForwarder, it passes a null message on
 * without checking.
 */
package app.events7;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ErrorCallback extends Lambda implements Function1 {

    public final Function1<String, Unit> onFailure;

    public ErrorCallback(Function1<? super String, Unit> onFailure) {
        super(1);
        this.onFailure = (Function1<String, Unit>) onFailure;
    }

    @Override
    public Object invoke(Object p1) {
        String error = (String) p1;
        onFailure.invoke(error);
        return Unit.INSTANCE;
    }
}
