/*
 * Calls the target with the given string when it is not null and returns Unit either way; it
 * behaves the same as NullSafeStringForwarder.
 */
package app.message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringForwarder extends Lambda<Unit> implements Function1<String, Unit> {
    public StringForwarder(Function1<? super String, Unit> target) {
        super(1);
        @SuppressWarnings("unchecked")
        Function1<String, Unit> cast = (Function1<String, Unit>) target;
        this.target = cast;
    }

    public final Function1<String, Unit> target;

    @Override
    public Unit invoke(String p1) {
        // A null string returns Unit without invoking the target.
        if (p1 != null) {
            Function1<String, Unit> function = target;
            function.invoke(p1);
        }
        return Unit.INSTANCE;
    }

}
