/*
 * A stateless one-argument callback that casts its argument to Error and returns Unit with no
 * other effect; INSTANCE is one shared object.
 */
package auth2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ErrorDiscardCallback extends Lambda implements Function1 {
    public static final ErrorDiscardCallback INSTANCE = new ErrorDiscardCallback();

    public ErrorDiscardCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Error e = (Error) o;
        return Unit.INSTANCE;
    }
}
