/*
 * Returns, on each call, the exception currently stored in the shared holder it was built with, so
 * later writes to that holder are visible to callers.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ExceptionHolderSupplier extends Lambda implements Function0 {
    public final ObjectRef<Exception> $holder;

    public ExceptionHolderSupplier(ObjectRef<Exception> objectRef) {
        super(0);
        this.$holder = objectRef;
    }

    @Override // Function0
    public final Object invoke() {
        Object result = this.$holder.element;
        return (Exception) result;
    }
}
