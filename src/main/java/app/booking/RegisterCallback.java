/*
 * Unwraps a SendRequest reply for registerForEvent: a true result runs the no-argument onSuccess,
 * and a false one passes the reply's message to onFailure.
 */
package app.booking;

import app.model.SendRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RegisterCallback extends Lambda implements Function1 {
    public final Function0<Unit> onSuccess;
    public final Function1<String, Unit> onFailure;

    public RegisterCallback(final Function0<Unit> onSuccess,
                     final Function1<? super String, Unit> onFailure) {
        super(1);
        this.onSuccess = (Function0)onSuccess;
        this.onFailure = (Function1)onFailure;
    }

    @Override
    public Object invoke(Object response) {
        SendRequest result = (SendRequest) response;
        if (result.result) {
            this.onSuccess.invoke();
        } else {
            // The message is forwarded as is, so onFailure may receive null when the reply has
            // none.
            this.onFailure.invoke(result.message);
        }
        return Unit.INSTANCE;
    }
}
