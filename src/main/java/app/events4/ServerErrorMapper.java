/*
 * Adapts a FuelError callback to a string callback, handing onError the error's message as is, so
 * it may be null.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards the message of an com.github.kittinunf.fuel.core.FuelError error to the error callback.
 */
public final class ServerErrorMapper extends Lambda implements Function1 {
    public final Function1<String, Unit> onError;

    public ServerErrorMapper(Function1<? super String, Unit> function1) {
        super((int) 1);
        this.onError = (Function1<String, Unit>) function1;
    }

    @Override  // pi.Function1
    public final Object invoke(Object p1) {
        // Only a FuelError passes this cast; any other exception type throws ClassCastException.
        com.github.kittinunf.fuel.core.FuelError it = (com.github.kittinunf.fuel.core.FuelError) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        this.onError.invoke(it.getMessage());
        return Unit.INSTANCE;
    }
}
