/*
 * Adapts a String callback to accept a FuelError. invoke rejects a null argument, passes the
 * error's message to the wrapped callback and returns Unit; any other argument type fails the
 * cast.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.fuel.core.FuelError;

public final class ThrowableMessageForwarder extends Lambda implements Function1 {
    public final Function1<String, Unit> $callback;

    public ThrowableMessageForwarder(Function1<? super String, Unit> function1) {
        super(1);
        this.$callback = (Function1<String, Unit>) function1;
    }

    @Override // pi.Function1
    public final Object invoke(Object obj) {
        Throwable th = (FuelError) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        this.$callback.invoke(th.getMessage());
        return Unit.INSTANCE;
    }
}
