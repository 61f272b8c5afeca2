/*
 * Supplies whatever Exception the shared ObjectRef holds when invoked, not when built. A null
 * element is returned as null, and a non-Exception element makes the cast throw.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ExceptionFetcher extends Lambda implements Function0 {

    public final ObjectRef holder;

    @Override
    public final Object invoke() {
        Object exception = holder.element;
        Exception error = (Exception) exception;
        return error;
    }

    public ExceptionFetcher(ObjectRef holder) {
        super(0);
        this.holder = holder;
    }
}
