/*
 * Lazily reads an Exception out of a shared ObjectRef each time it is invoked.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ExceptionSupplier6 extends Lambda<Exception> implements Function0<Exception> {
    /**
     * The same ref object as the creator's, so later assignments to element are seen.
     */
    public final Ref.ObjectRef<Exception> ref;

    public ExceptionSupplier6(Ref.ObjectRef<Exception> objectRef) {
        super(0);
        this.ref = objectRef;
    }

    @Override
    public final Exception invoke() {
        // Gives null while element is unset.
        return this.ref.element;
    }
}
