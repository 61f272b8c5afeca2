package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Returns the Exception stored in the captured ObjectRef at the moment of the call, or null if
 * nothing has been stored yet.
 */
public final class ExceptionSupplierB extends Lambda<Exception> implements Function0<Exception> {
    public final ObjectRef $holder;

    public ExceptionSupplierB(ObjectRef objectRef) {
        super(0);
        this.$holder = objectRef;
    }

    @Override
    public final Exception invoke() {
        return (Exception) this.$holder.element;
    }
}
