/*
 * Forwards an error string unchanged to the wrapped onFailure. loadCachedEvent gives it to
 * createChat as the error handler, so it shares onFailure with LoadEventCallback.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CacheFailureCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> onFailure;

    public CacheFailureCallback(final Function1<? super String, Unit>  onFailure) {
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
