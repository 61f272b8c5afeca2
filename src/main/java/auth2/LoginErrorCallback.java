/*
 * Adapts a caller's error function to Function1: invoke casts its argument to String, passes it on
 * unchanged with null included, and returns Unit.
 */
package auth2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class LoginErrorCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> callback;

    public LoginErrorCallback(Function1<? super String, Unit> callback) {
        super(1);
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public final Object invoke(Object o) {
        String message = (String) o;
        this.callback.invoke(message);
        return Unit.INSTANCE;
    }
}
