/*
 * Sends a decoded SendRequest to one of two callbacks. When its result flag is true, onSuccess
 * runs with no argument. Otherwise onError receives the server's message text.
 */
package app.events4;

import app.model.SendRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ResultHandler2 extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function0<Unit> onSuccess;
    public final Function1<String, Unit> onError;

    @Override
    public final Unit invoke(Object obj) {
        SendRequest sendRequest = (SendRequest) obj;
        Intrinsics.checkNotNullParameter(sendRequest, "it");
        // Exactly one callback runs for each response. A false result with no message gives
        // onError whatever message holds.
        if (sendRequest.result) {
            this.onSuccess.invoke();
        } else {
            this.onError.invoke(sendRequest.message);
        }
        return Unit.INSTANCE;
    }

    public ResultHandler2(Function0<Unit> function0, Function1<? super String, Unit> function1) {
        super(1);
        this.onSuccess = function0;
        this.onError = (Function1<String, Unit>) function1;
    }
}
