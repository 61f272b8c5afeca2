/*
 * Forwards an error string unchanged to the wrapped onError. fetchEvent uses it to adapt its
 * caller's failure function before handing that function to requestEvent.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> onError;

    public ErrorCallback(final Function1<? super String, Unit> onError) {
        super(1);
        this.onError = (Function1)onError;
    }

    @Override
    public Object invoke(Object e) {
        String it = (String) e;
        this.onError.invoke(it);
        return Unit.INSTANCE;
    }
}
