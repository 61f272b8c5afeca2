/*
 * Forwards a String argument to callback and returns Unit. A null argument is rejected by the null
 * check, which throws before callback runs.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StringForwardAdapter extends Lambda implements Function1 {
    public final Function1<String, Unit> callback;

    public StringForwardAdapter(Function1<? super String, Unit> callback) {
        super(1);
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        String para = (String) obj;
        Intrinsics.checkNotNullParameter(para, "it");
        callback.invoke(para);
        return Unit.INSTANCE;
    }
}
