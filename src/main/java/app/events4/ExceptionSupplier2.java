/*
 * Reads the Exception out of the shared ObjectRef each time it is invoked, so it returns whatever
 * value was stored last.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ExceptionSupplier2 extends Lambda implements Function0 {
    public final ObjectRef ref;

    @Override
    public final Object invoke() {
        return (Exception) this.ref.element;
    }

    public ExceptionSupplier2(ObjectRef objectRef) {
        super(0);
        this.ref = objectRef;
    }
}
