/*
 * Forwards an error string unchanged to the wrapped onFailure and returns Unit. fetchEventAccess
 * uses it as the error handler next to AccessCallback, so both paths end in the same onFailure.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccessFailureCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> onFailure;

    public AccessFailureCallback(final Function1<? super String, Unit> onFailure) {
        super(1);
        this.onFailure = (Function1)onFailure;
    }

    @Override
    public Object invoke(Object e) {
        String it = (String) e;
        this.onFailure.invoke(it);
        return Unit.INSTANCE;
    }
}
