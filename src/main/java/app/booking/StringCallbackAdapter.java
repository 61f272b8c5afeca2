/*
 * Adapts a callback that takes a message and a code so that it accepts just a string; each string
 * it receives is passed on with code 0. SubmitEventAccountForm uses it as the failure handler of
 * addEventAccountWithFields.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class StringCallbackAdapter extends Lambda implements Function1 {
    public final Function2<String, Integer, Unit> action;

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        this.action.invoke(str, 0);
        return Unit.INSTANCE;
    }

    public StringCallbackAdapter(Function2<? super String, ? super Integer, Unit> callback) {
        super(1);
        this.action = (Function2<String, Integer, Unit>) callback;
    }
}
