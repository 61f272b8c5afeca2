/*
 * Defers reading an Exception from a shared ObjectRef until invoke is called.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ExceptionSupplier4 extends Lambda<Exception> implements Function0<Exception> {
    /**
     * Holder shared with other code, which may fill element after this object exists.
     */
    public final Ref.ObjectRef<Exception> ref;

    public ExceptionSupplier4(Ref.ObjectRef<Exception> objectRef) {
        super(0);
        this.ref = objectRef;
    }

    @Override
    public final Exception invoke() {
        // Returns null while element is still unset.
        return this.ref.element;
    }
}
