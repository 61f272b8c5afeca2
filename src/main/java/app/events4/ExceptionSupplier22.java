/*
 * Hands back the Exception held in a shared ObjectRef, looked up at call time rather than when the
 * object is built.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ExceptionSupplier22 extends Lambda<Exception> implements Function0<Exception> {
    public final Ref.ObjectRef<Exception> ref;

    public ExceptionSupplier22(Ref.ObjectRef<Exception> objectRef) {
        super(0);
        this.ref = objectRef;
    }

    @Override
    public final Exception invoke() {
        // Sees any later write to element; the result is null while it is unset.
        return this.ref.element;
    }
}
