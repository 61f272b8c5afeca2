/*
 * Same conversion for login(): the request's string failure message becomes an Error handed to the
 * caller's failure callback.
 */
package auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginErrorWrapper extends Lambda implements Function1 {
    public final Function1 onFailure;

    @Override
    public final Object invoke(Object obj) {
        onFailure.invoke(new Error((String) obj));
        return Unit.INSTANCE;
    }

    public LoginErrorWrapper(Function1<? super Error, Unit> function1) {
        super(1);
        this.onFailure = function1;
    }
}
