/*
 * Wraps a shared exception holder as a zero-argument function that returns whatever exception the
 * holder contains at the moment of the call, or null if none was stored.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class CauseSupplier extends Lambda implements Function0 {
    public final ObjectRef<Exception> $holder;

    public CauseSupplier(ObjectRef<Exception> objectRef) {
        super(0);
        this.$holder = objectRef;
    }

    @Override // Function0
    public final Object invoke() {
        Object result = this.$holder.element;
        return (Exception) result;
    }
}
