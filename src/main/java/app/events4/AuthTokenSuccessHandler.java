/*
 * Routes a parsed Login to one of two callbacks. onSuccess gets the login itself when its result
 * flag is true; otherwise onError gets a new Error built from the login's message text.
 */
package app.events4;

import android.util.Log;
import app.model.Login;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AuthTokenSuccessHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function1<Error, Unit> onError;
    public final Function1<Login, Unit> onSuccess;

    public AuthTokenSuccessHandler(Function1<? super Login, Unit> function1, Function1<? super Error, Unit> function12) {
        super(1);
        this.onSuccess = (Function1<Login, Unit>) function1;
        this.onError = (Function1<Error, Unit>) function12;
    }

    @Override
    public final Unit invoke(Object obj) {
        Login login = (Login) obj;
        Intrinsics.checkNotNullParameter(login, "it");
        // The log line runs after either branch, so it appears even when onError was chosen. If a
        // callback throws, nothing is logged.
        if (login.result) {
            this.onSuccess.invoke(login);
        } else {
            this.onError.invoke(new Error(login.message));
        }
        Log.i("TAGG", "success getAuthToken");
        return Unit.INSTANCE;
    }
}
