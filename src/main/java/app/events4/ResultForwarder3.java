/*
 * Forwards a decoded Login to the wrapped callback after a non-null check and returns Unit. An
 * argument of any other type makes the cast throw ClassCastException.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.Login;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultForwarder3 extends Lambda implements Function1 {
    public final Function1<Login, Unit> $callback;

    public ResultForwarder3(Function1<? super Login, Unit> function1) {
        super(1);
        this.$callback = (Function1<Login, Unit>) function1;
    }

    @Override // pi.Function1
    public final Object invoke(Object obj) {
        Login login = (Login) obj;
        Intrinsics.checkNotNullParameter(login, "it");
        this.$callback.invoke(login);
        return Unit.INSTANCE;
    }
}
