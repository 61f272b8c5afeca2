/*
 * Wraps a shared exception holder as a zero-argument function that returns the holder's current
 * exception on each call, or null if nothing has been stored.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ThrowableSupplier extends Lambda implements Function0 {
    public final ObjectRef<Exception> $holder;

    public ThrowableSupplier(ObjectRef<Exception> objectRef) {
        super(0);
        this.$holder = objectRef;
    }

    @Override // pi.Function0
    public final Object invoke() {
        Object result = this.$holder.element;
        return (Exception) result;
    }
}
