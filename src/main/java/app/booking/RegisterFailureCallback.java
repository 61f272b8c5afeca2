/*
 * Forwards an error string unchanged to onFailure. registerForEvent passes it as the second
 * handler of cancelEventAccount, so both outcomes reach the caller's onFailure.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RegisterFailureCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> onFailure;

    public RegisterFailureCallback(final Function1<? super String, Unit> onFailure) {
        super(1);
        this.onFailure = (Function1)onFailure;
    }

    @Override
    public Object invoke(Object e) {
        String it = (String) e;
        this.onFailure.invoke(it);
        return Unit.INSTANCE;
    }
}
