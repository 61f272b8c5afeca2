/*
 * Returns the Exception that a shared ObjectRef holds at the moment of each call.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ExceptionSupplier5 extends Lambda<Exception> implements Function0<Exception> {
    /**
     * The ref is shared, so writes made after construction are visible here.
     */
    public final Ref.ObjectRef<Exception> ref;

    public ExceptionSupplier5(Ref.ObjectRef<Exception> objectRef) {
        super(0);
        this.ref = objectRef;
    }

    @Override
    public final Exception invoke() {
        // Null if nothing has been stored in the ref yet.
        return this.ref.element;
    }
}
