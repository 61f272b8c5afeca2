/*
 * Forwards only non-null strings to the target function; a null argument is dropped, so the target
 * never receives null.
 */
package app.message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullSafeStringForwarder extends Lambda<Unit> implements Function1<String, Unit> {
    public NullSafeStringForwarder(Function1<? super String, Unit> target) {
        super(1);
        // The unchecked cast holds since a function taking any supertype of String accepts a
        // String.
        @SuppressWarnings("unchecked")
        Function1<String, Unit> cast = (Function1<String, Unit>) target;
        this.target = cast;
    }

    public final Function1<String, Unit> target;


    @Override
    public Unit invoke(String it) {
        if (it != null) {
            Function1<String, Unit> function = target;
            function.invoke(it);
        }
        return Unit.INSTANCE;
    }
}
