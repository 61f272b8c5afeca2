package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Zero-argument supplier over a shared ObjectRef; each call casts and returns its current element,
 * so it reflects later writes.
 */
public final class ExceptionSupplierC extends Lambda<Exception> implements Function0<Exception> {
    public final ObjectRef $holder;

    public ExceptionSupplierC(ObjectRef objectRef) {
        super(0);
        this.$holder = objectRef;
    }

    @Override
    public final Exception invoke() {
        return (Exception) this.$holder.element;
    }
}
