package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Supplier returning the Exception currently held in the shared ObjectRef; the holder is read at
 * call time, so later assignments are seen.
 */
public final class ExceptionSupplier9 extends Lambda<Exception> implements Function0<Exception> {
    public final ObjectRef $holder;

    public ExceptionSupplier9(ObjectRef objectRef) {
        super(0);
        this.$holder = objectRef;
    }

    @Override
    public final Exception invoke() {
        return (Exception) this.$holder.element;
    }
}
