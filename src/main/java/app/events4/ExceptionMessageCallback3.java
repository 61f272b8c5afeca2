/*
 * One-argument lambda that forwards an Exception's message to onMessage.
 */
package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExceptionMessageCallback3 extends Lambda<Unit> implements Function1<Object, Unit> {

    public final Function1<String, Unit> onMessage;

    @Override
    public final Unit invoke(Object value) {
        Exception it = (Exception) value;
        // A null argument throws before onMessage runs.
        Intrinsics.checkNotNullParameter(it, "it");
        final Function1<String, Unit> function1 = onMessage;
        // getMessage may return null, and that value is passed on as is, so onMessage must accept
        // null.
        String msg = it.getMessage();
        function1.invoke(msg);
        return Unit.INSTANCE;
    }

    public ExceptionMessageCallback3(final Function1<? super String, Unit> onMessage) {
        super(1);
        this.onMessage = (Function1<String, Unit>) onMessage;
    }

}
