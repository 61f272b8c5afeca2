/*
 * Adapts an exception callback to a string callback by passing on the exception's message.
 */
package app.events4;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageMapper extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function1<String, Unit> onError;

    public ErrorMessageMapper(Function1<? super String, Unit> function1) {
        super((int) 1);
        this.onError = (Function1<String, Unit>) function1;
    }

    @Override  // Function1
    public final Unit invoke(Object p1) {
        // An argument that is not an Exception fails this cast with ClassCastException.
        Exception it = (Exception) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        Function1<String, Unit> function1 = this.onError;
        String message = it.getMessage();
        // A null message is replaced with "", so onError never receives null from here.
        if (message == null) {
            message = "";
        }
        function1.invoke(message);
        return Unit.INSTANCE;
    }
}
