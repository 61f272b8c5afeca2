/*
 * Function of arity one that casts its argument to Login and hands it unchanged to onResult.
 */
package app.events4;

import app.model.Login;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultConsumer extends Lambda implements Function1 {
    public final Function1<Login, Unit> onResult;

    @Override
    public final Object invoke(Object o) {
        // Any other argument type throws ClassCastException before onResult is reached.
        Login login = (Login) o;
        onResult.invoke(login);
        return Unit.INSTANCE;
    }

    public ResultConsumer(Function1<? super Login, Unit> onResult) {
        super(1);
        this.onResult = (Function1<Login, Unit>) onResult;
    }
}
