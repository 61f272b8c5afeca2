/*
 * Lazily supplies the Exception held in a shared Kotlin ObjectRef, reading it at each call.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ExceptionSupplier1 extends Lambda<Exception> implements Function0<Exception> {
    /**
     * Shared with the code that built this supplier, which may assign element later.
     */
    public final Ref.ObjectRef<Exception> ref;

    public ExceptionSupplier1(Ref.ObjectRef<Exception> objectRef) {
        super(0);
        this.ref = objectRef;
    }

    @Override
    public final Exception invoke() {
        // Returns the current element, or null while nothing has been stored.
        return this.ref.element;
    }
}
