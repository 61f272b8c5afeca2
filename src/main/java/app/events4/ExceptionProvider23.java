/*
 * Returns, on each call, whatever is held in the shared ObjectRef, so the value read is the
 * current one, not the one present at construction.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ExceptionProvider23 extends Lambda<Exception> implements Function0<Exception> {
    public final ObjectRef result;

    public ExceptionProvider23(ObjectRef objectRef) {
        super((int) 0);
        this.result = objectRef;
    }

    @Override  // Function0
    public final Exception invoke() {
        // A null element is returned as null.
        return (Exception) result.element;
    }
}
