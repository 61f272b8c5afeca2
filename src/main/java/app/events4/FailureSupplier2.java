package app.events4;

import pi.Function0;
import qi.Lambda;
import qi.ObjectRef;

/**
 * Reads the shared exception reference lazily, each time it is invoked.
 */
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
