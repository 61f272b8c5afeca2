/*
 * Adapts a String error callback to Kotlin's untyped Function1: invoke casts its argument to
 * String, hands it to the wrapped callback and returns Unit.
 */
package app.news;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ErrorForwarder extends Lambda implements Function1 {
    public final Function1<String, Unit> $onError;

    public ErrorForwarder(Function1<? super String, Unit> $onError2) {
        super(1);
        this.$onError = (Function1<String, Unit>) $onError2;
    }

    @Override // Function1
    public Object invoke(Object it) {
        this.$onError.invoke((String) it);
        return Unit.INSTANCE;
    }
}
