/*
 * Function0 that casts the shared ObjectRef's element to Exception on every call, so it returns
 * whatever was assigned last; a null element comes back as null.
 */
package app.events4;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ErrorSupplierSix
extends Lambda
implements Function0 {
    public final ObjectRef errorRef;

    public ErrorSupplierSix(ObjectRef errorRef) {
        super(0);
        this.errorRef = errorRef;
    }

    @Override
    public final Object invoke() {
        return (Exception) this.errorRef.element;
    }
}
