/*
 * Passes each string it receives, null included, straight to the target function and returns Unit.
 */
package app.message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ForwardStringHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public ForwardStringHandler(Function1<? super String, Unit> target) {
        super(1);
        // The unchecked cast holds because a function accepting any supertype of String also
        // accepts a String.
        @SuppressWarnings("unchecked")
        Function1<String, Unit> cast = (Function1<String, Unit>) target;
        this.target = cast;
    }
    public final Function1<String, Unit> target;
    @Override
    public Unit invoke(String it) {
        target.invoke(it);
        return Unit.INSTANCE;
    }
}
