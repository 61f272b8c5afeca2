/*
 * Returns, on each call, the current content of the shared ObjectRef, cast to Exception but typed
 * as Object for callers.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ExceptionProvider8 extends Lambda implements Function0 {
    public final ObjectRef result;

    public ExceptionProvider8(ObjectRef objectRef) {
        super((int) 0);
        this.result = objectRef;
    }

    @Override  // Function0
    public final Object invoke() {
        // A null element is returned as null.
        return (Exception) result.element;
    }
}
