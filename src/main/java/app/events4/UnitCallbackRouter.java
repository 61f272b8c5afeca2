/*
 * Turns a parsed SendRequest into a callback. A true result flag calls the no-argument onSuccess,
 * and a false one hands the response's message to onFailure. Only one of the two runs per call.
 */
package app.events4;

import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UnitCallbackRouter extends Lambda<Unit> implements Function1<Object, Unit> {


    public final Function0<Unit> onSuccess;
    public final Function1<String, Unit> onFailure;

    @Override
    public final Unit invoke(Object value) {
        SendRequest it = (SendRequest) value;
        // A null SendRequest throws before either callback runs.
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.result) {
            final Function0<Unit> function0 = onSuccess;
            function0.invoke();
        } else {
            final Function1<String, Unit> function1 = onFailure;
            // The message is passed as read from the response, with no substitution.
            String msg = it.message;
            function1.invoke(msg);
        }
        return Unit.INSTANCE;
    }

    public UnitCallbackRouter(final Function0<Unit> onSuccess, final Function1<? super String, Unit> onFailure) {
        super(1);
        this.onSuccess = onSuccess;
        this.onFailure = (Function1<String, Unit>) onFailure;
    }
}
