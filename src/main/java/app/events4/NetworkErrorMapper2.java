/*
 * Passes a caught exception's message, possibly null, to the string callback held in onError.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NetworkErrorMapper2 extends Lambda implements Function1 {
    public final Function1<String, Unit> onError;

    public NetworkErrorMapper2(Function1<? super String, Unit> function1) {
        super((int) 1);
        this.onError = (Function1<String, Unit>) function1;
    }

    @Override  // pi.Function1
    public final Object invoke(Object p1) {
        // The cast throws ClassCastException for anything that is not an Exception.
        Exception it = (Exception) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        this.onError.invoke(it.getMessage());
        return Unit.INSTANCE;
    }
}
