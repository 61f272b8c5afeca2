/*
 * Splits a SendRequest reply into two paths: a true result runs onValid, and anything else sends
 * the reply's message to onError. A missing message becomes "Error load data", so onError always
 * gets text.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.model.SendRequest;

public final class ErrorMessageHandler extends Lambda implements Function1 {
    public final Function0<Unit> onValid;
    public final Function1<String, Unit> onError;

    public ErrorMessageHandler(Function0<Unit> onValid, Function1<? super String, Unit> onError) {
        super(1);
        this.onValid = onValid;
        this.onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null reply throws here, before either callback runs.
        Intrinsics.checkNotNullParameter(((SendRequest) obj), "it");
        if (((SendRequest) obj).result) {
            onValid.invoke();
        } else {
            Function1<String, Unit> function1 = onError;
            String message;
            // Example: result false with message null calls onError("Error load data").
            if (((SendRequest) obj).message == null) {
                message = "Error load data";
            } else {
                message = ((SendRequest) obj).message;
            }
            function1.invoke(message);
        }
        return Unit.INSTANCE;
    }
}
