/*
 * Zero-argument function returning the Exception held in a shared ObjectRef, read at each call,
 * not at construction.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ExceptionProvider22 extends Lambda implements Function0 {
    public final ObjectRef exception;

    public ExceptionProvider22(ObjectRef exception) {
        super(0);
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        return (Exception) exception.element;
    }
}
