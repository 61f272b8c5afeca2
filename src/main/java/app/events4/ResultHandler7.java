/*
 * Java-side callback that takes the parsed AddPromocode reply and picks one of its two callbacks
 * by the reply's result flag.
 */
package app.events4;

import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Success step of the AddPromocode response (AddPromocodeHandler): a SendRequest whose result flag
 * is set runs onSuccess; otherwise its message goes to onError.
 */
public final class ResultHandler7 extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function0<Unit> onSuccess;
    public final Function1<String, Unit> onError;

    public ResultHandler7(Function0<Unit> onSuccess, Function1<? super String, Unit> onError) {
        // Arity 1 tells the Kotlin runtime that this lambda takes one argument.
        super(1);
        this.onSuccess = onSuccess;
        // Narrows the wildcard so that invoke can pass a String.
        this.onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Unit invoke(Object value) {
        // A value of any other type throws ClassCastException here, before either callback runs.
        SendRequest response = (SendRequest) value;
        if (response.result) {
            this.onSuccess.invoke();
        } else {
            this.onError.invoke(response.message);
        }
        return Unit.INSTANCE;
    }
}
