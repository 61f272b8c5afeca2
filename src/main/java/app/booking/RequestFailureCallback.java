/*
 * Forwards an error string unchanged to the wrapped onFailure. requestEvent gives it to
 * fetchUserEvent as the error handler next to EventResponseCallback, so both kinds of failure
 * reach one function.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RequestFailureCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> onFailure;

    public RequestFailureCallback(final Function1<? super String, Unit> onError) {
        super(1);
        this.onFailure = (Function1)onError;
    }

    @Override
    public Object invoke(Object message) {
        String it = (String) message;
        this.onFailure.invoke(it);
        return Unit.INSTANCE;
    }
}
