/*
 * Reads the shared ObjectRef when invoked, not when built, so it returns whatever Exception was
 * stored last. null passes through; a non-Exception throws ClassCastException.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ResultExceptionProvider extends Lambda implements Function0 {
    public final ObjectRef result;

    public ResultExceptionProvider(ObjectRef objectRef) {
        super(0);
        this.result = objectRef;
    }

    @Override
    public final Object invoke() {
        return (Exception) this.result.element;
    }
}
