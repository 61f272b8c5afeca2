/*
 * Adapts an exception callback to a string callback by passing the exception's message to onError
 * unchanged, so onError may receive null.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NetworkErrorMapper extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function1<String, Unit> onError;

    public NetworkErrorMapper(Function1<? super String, Unit> function1) {
        super((int) 1);
        this.onError = (Function1<String, Unit>) function1;
    }

    @Override  // Function1
    public final Unit invoke(Object p1) {
        // A non-Exception argument fails this cast; a null one is rejected by the check below.
        Exception it = (Exception) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        this.onError.invoke(it.getMessage());
        return Unit.INSTANCE;
    }
}
