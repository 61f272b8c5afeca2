package app.events6;

import ei.Unit;

import pi.Function1;

import qi.Lambda;

/**
 * Passes the error text to the callback unchanged. A null message is forwarded as null.
 */
public final class ErrorWrapper extends Lambda implements Function1 {
    public final Function1<String, Unit> callback;

    public ErrorWrapper(Function1<? super String, Unit> callback) {
        super(1);
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public final Object invoke(Object error) {
        var errorMsg = (String) error;
        callback.invoke(errorMsg);
        return Unit.a;
    }
}
