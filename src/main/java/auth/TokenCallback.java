/*
 * Forwards a failure message from the external-token login to the caller's failure callback.
 */
package auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TokenCallback extends Lambda implements Function1 {
    public final Function1 onFailure;

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // Null messages are dropped, so the caller hears nothing in that case.
        if (str != null) {
            onFailure.invoke(str);
        }
        return Unit.INSTANCE;
    }

    public TokenCallback(Function1<? super String, Unit> function1) {
        super(1);
        this.onFailure = function1;
    }
}
