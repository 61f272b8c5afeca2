/*
 * A raw Function1 wrapper that turns an error argument into text before passing it on.
 */
package requisites;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Failure callback of the getInnData request: the error text goes to the failure callback.
 */
public final class ErrorCallback extends Lambda implements Function1 {
    public final Function1 onFailure;

    public ErrorCallback(Function1 onFailure) {
        super(1);
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke(Object obj) {
        // A Throwable passes its message, which may be null; any other argument must be a String
        // or null for the cast to hold.
        onFailure.invoke(obj instanceof Throwable ? ((Throwable) obj).getMessage() : (String) obj);
        return Unit.INSTANCE;
    }
}
