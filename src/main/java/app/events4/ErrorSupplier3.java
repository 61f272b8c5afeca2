/*
 * Wraps a shared exception holder as a no-argument function; each call reads the holder anew, so
 * an exception stored after construction is still returned.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ErrorSupplier3 extends Lambda implements Function0 {
    public final ObjectRef<Exception> $holder;

    public ErrorSupplier3(ObjectRef<Exception> objectRef) {
        super(0);
        this.$holder = objectRef;
    }

    @Override // Function0
    public final Object invoke() {
        Object result = this.$holder.element;
        return (Exception) result;
    }
}
