/*
 * Wraps a shared exception holder as a zero-argument function that returns whatever exception the
 * holder has at call time, or null when it is empty.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class FailureSupplier2 extends Lambda implements Function0 {
    public final ObjectRef<Exception> $holder;

    public FailureSupplier2(ObjectRef<Exception> objectRef) {
        super(0);
        this.$holder = objectRef;
    }

    @Override // pi.Function0
    public final Object invoke() {
        Object result = this.$holder.element;
        return (Exception) result;
    }
}
