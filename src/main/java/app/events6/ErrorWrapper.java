/*
 * Adapts a typed string error callback to the untyped one-argument function shape, casting the
 * incoming error to a String and passing it on unchanged.
 */
package app.events6;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ErrorWrapper extends Lambda implements Function1 {
    public final Function1<String, Unit> callback;

    public ErrorWrapper(Function1<? super String, Unit> callback) {
        super(1);
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public final Object invoke(Object error) {
        // A non-String argument fails here with a ClassCastException before the callback runs.
        var errorMsg = (String) error;
        callback.invoke(errorMsg);
        return Unit.INSTANCE;
    }
}
