/*
 * Turns a parsed SendRequest into one of two callbacks. A true result flag calls onSuccess with no
 * arguments, and a false one passes the response's message to onError.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatcher4 extends Lambda<Unit> implements Function1<SendRequest, Unit> {
    public final Function0<Unit> onSuccess;
    public final Function1<String, Unit> onError;

    public ResultDispatcher4(Function0<Unit> function0, Function1<? super String, Unit> function1) {
        super(1);
        this.onSuccess = function0;
        this.onError = (Function1<String, Unit>) (Function1) function1;
    }

    @Override
    public final Unit invoke(SendRequest it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Exactly one callback runs per call. Unlike ActionResultHandler, success here triggers no
        // profile reload.
        if (it.result) {
            this.onSuccess.invoke();
        } else {
            this.onError.invoke(it.message);
        }
        return Unit.INSTANCE;
    }
}
