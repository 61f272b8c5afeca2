/*
 * Adapts a caller's login function to Function1: invoke casts the argument to Login, throws if it
 * is null, and otherwise passes it on and returns Unit.
 */
package auth2;

import kotlin.jvm.internal.Intrinsics;
import app.model.Login;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class LoginSuccessCallback extends Lambda implements Function1 {
    public final Function1<Login, Unit> callback;

    public LoginSuccessCallback(Function1<? super Login, Unit> callback) {
        super(1);
        this.callback = (Function1<Login, Unit>) callback;
    }

    @Override
    public final Object invoke(Object o) {
        Login model = (Login) o;
        // A null result stops here, so the wrapped function never receives null.
        Intrinsics.checkNotNullParameter(model, "it");
        this.callback.invoke(model);
        return Unit.INSTANCE;
    }
}
