/*
 * Adapts a two-integer stats callback to the untyped two-argument function shape and forwards the
 * pair only when both values are present.
 */
package app.events6;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class VisitStatsWrapper extends Lambda implements Function2 {
    public final Function2<Integer, Integer, Unit> callback;

    public VisitStatsWrapper(Function2<? super Integer, ? super Integer, Unit> callback) {
        super(2);
        this.callback = (Function2<Integer, Integer, Unit>) callback;
    }

    @Override
    public final Object invoke(Object input, Object output) {
        var i = (Integer) input;
        var o = (Integer) output;
        // If either value is null, as in (5, null), the callback is skipped and the caller gets no
        // notification.
        if (i != null && o != null) {
            callback.invoke(i, o);
        }
        return Unit.INSTANCE;
    }
}
