/*
 * Turns a failed auth-token call's exception into an Error for the caller's onError, logging the
 * failure first.
 */
package app.events4;

import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AuthTokenErrorHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function1<Error, Unit> onError;

    public AuthTokenErrorHandler(Function1<? super Error, Unit> function1) {
        super(1);
        this.onError = (Function1<Error, Unit>) function1;
    }

    @Override
    public final Unit invoke(Object obj) {
        // Anything other than an Exception fails this cast, and the null check rejects a null
        // argument. getMessage may still be null, which gives an Error with no message.
        Exception exc = (Exception) obj;
        Intrinsics.checkNotNullParameter(exc, "it");
        Log.i("TAGG", "failure getAuthToken");
        this.onError.invoke(new Error(exc.getMessage()));
        return Unit.INSTANCE;
    }
}
