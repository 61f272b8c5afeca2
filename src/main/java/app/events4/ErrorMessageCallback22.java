/*
 * Adapts a string callback to take an Exception and hands on getMessage() unchanged, so a null
 * message is passed through as null.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageCallback22 extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final Function1<String, Unit> callback;

    public ErrorMessageCallback22(Function1<? super String, Unit> function1) {
        super(1);
        this.callback = (Function1<String, Unit>) (Function1) function1;
    }

    @Override
    public final Unit invoke(Exception it) {
        // This check throws before the callback runs, so a missing exception never reaches the
        // callback.
        Intrinsics.checkNotNullParameter(it, "it");
        this.callback.invoke(it.getMessage());
        return Unit.INSTANCE;
    }
}
