/*
 * Wraps a success callback as a three-argument function for the badge loader and passes on only
 * the third value, as the advertisement count.
 */
package events;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CountCallback extends Lambda implements Function3 {
    public final Function1<Integer, Unit> $success;

    public CountCallback(Function1<? super Integer, Unit> function1) {
        super(3);
        this.$success = (Function1<Integer, Unit>) function1;
    }

    @Override // Function3
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Each argument is unboxed through Number, so any boxed numeric type is accepted. The
        // first two values are then ignored.
        invoke(((Number) obj).intValue(), ((Number) obj2).intValue(), ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int i, int i2, int i3) {
        this.$success.invoke(Integer.valueOf(i3));
    }
}
