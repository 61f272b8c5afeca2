/*
 * Exposes a shared last-exception holder as a zero-argument function; each call returns the
 * exception stored there at that moment, or null if the holder is still empty.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class LastExceptionSupplier extends Lambda implements Function0 {
    public final ObjectRef<Exception> $lastException;

    public LastExceptionSupplier(ObjectRef<Exception> objectRef) {
        super(0);
        this.$lastException = objectRef;
    }

    @Override // pi.Function0
    public final Object invoke() {
        Object result = this.$lastException.element;
        return (Exception) result;
    }
}
