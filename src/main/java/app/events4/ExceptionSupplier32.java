/*
 * Supplies, on each call, whatever Exception the shared ObjectRef currently holds.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ExceptionSupplier32 extends Lambda<Exception> implements Function0<Exception> {
    /**
     * Its element can change after construction; invoke reflects the change.
     */
    public final Ref.ObjectRef<Exception> ref;

    public ExceptionSupplier32(Ref.ObjectRef<Exception> objectRef) {
        super(0);
        this.ref = objectRef;
    }

    @Override
    public final Exception invoke() {
        // The result is null if nothing has been stored in the ref.
        return this.ref.element;
    }
}
