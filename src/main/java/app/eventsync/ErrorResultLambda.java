/*
 * Reads the Exception stored in a shared ObjectRef on every call, so it returns whatever was last
 * written there.
 */
package app.eventsync;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Returns the exception held in the captured reference.
 */
public final class ErrorResultLambda extends Lambda implements Function0 {

    public final ObjectRef result;

    @Override
    public final Object invoke() {
        // A null element returns null, and an element of any other type throws ClassCastException.
        Exception exception = (Exception) this.result.element;
        return exception;
    }

    public ErrorResultLambda(ObjectRef result) {
        super(0);
        this.result = result;
    }
}
