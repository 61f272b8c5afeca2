/*
 * Turns a SendRequest reply into exactly one of two callbacks. When the reply's result flag is
 * true, onSuccess runs with no arguments; otherwise onError receives the reply's message with code
 * 0. A null reply is rejected by checkNotNullParameter before either callback runs.
 * SubmitEventAccountForm uses it with addEventAccount.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.model.SendRequest;

public final class ResultHandler extends Lambda implements Function1 {
    public final Function0<Unit> onSuccess;
    public final Function2<String, Integer, Unit> onError;

    @Override
    public final Object invoke(Object obj) {
        SendRequest sendRequest = (SendRequest) obj;
        Intrinsics.checkNotNullParameter(sendRequest, "result");
        if (sendRequest.result) {
            this.onSuccess.invoke();
        } else {
            String str = sendRequest.message;
            this.onError.invoke(str, 0);
        }
        return Unit.INSTANCE;
    }

    public ResultHandler(Function0<Unit> function0, Function2<? super String, ? super Integer, Unit> callback) {
        super(1);
        this.onSuccess = function0;
        this.onError = (Function2<String, Integer, Unit>) callback;
    }
}
