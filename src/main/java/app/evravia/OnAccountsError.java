/*
 * Adapts the caller's error callback for the repository and forwards each error message unchanged.
 */
package app.evravia;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class OnAccountsError extends Lambda implements Function1 {

    final public Function1<String, Unit> onError;

    public OnAccountsError(Function1<? super String, Unit> onError) {
        super(1);
        // The double cast only narrows the generic bound, and the same callback object is stored.
        this.onError = (Function1<String, Unit>) (Function1) onError;

    }

    @Override
    public final Object invoke(Object value) {
        String it = (String)value;
        onError.invoke(it);
        return Unit.INSTANCE;
    }
}
