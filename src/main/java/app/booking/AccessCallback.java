/*
 * Adapts a NeedConfirm reply into two outcome callbacks. invoke casts its argument and passes the
 * whole object to onSuccess when its result flag is true; otherwise it passes only the reply's
 * message to onFailure. fetchEventAccess pairs it with AccessFailureCallback for the error path.
 */
package app.booking;

import app.model.NeedConfirm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccessCallback extends Lambda implements Function1 {
    public final Function1<NeedConfirm, Unit> onSuccess;
    public final Function1<String, Unit> onFailure;

    public AccessCallback(final Function1<? super NeedConfirm, Unit> onSuccess,
                   final Function1<? super String, Unit> onFailure) {
        super(1);
        this.onSuccess = (Function1)onSuccess;
        this.onFailure = (Function1)onFailure;
    }

    @Override
    public Object invoke(Object data) {
        NeedConfirm result = (NeedConfirm) data;
        if (result.result) {
            this.onSuccess.invoke(result);
        } else {
            this.onFailure.invoke(result.message);
        }
        return Unit.INSTANCE;
    }
}
