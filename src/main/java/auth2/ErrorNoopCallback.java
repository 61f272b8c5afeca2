/*
 * A stateless one-argument callback that casts its argument to Error and returns Unit, doing
 * nothing else; INSTANCE is shared.
 */
package auth2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ErrorNoopCallback extends Lambda implements Function1 {
    public static final ErrorNoopCallback INSTANCE = new ErrorNoopCallback();

    public ErrorNoopCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Error e = (Error) o;
        return Unit.INSTANCE;
    }
}
