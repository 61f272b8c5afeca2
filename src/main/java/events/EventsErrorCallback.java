/*
 * Wraps a (String, Integer) callback as a raw Function2 so observers can call it with untyped
 * values. invoke casts both arguments, forwards them and returns Unit; null arguments pass through
 * the casts unchanged.
 */
package events;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class EventsErrorCallback extends Lambda implements Function2 {
    public final Function2<String, Integer, Unit> callback;

    public EventsErrorCallback(Function2<? super String, ? super Integer, Unit> function2) {
        super(2);
        this.callback = (Function2<String, Integer, Unit>) function2;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Integer num = (Integer) obj2;
        callback.invoke(str, num);
        return Unit.INSTANCE;
    }
}
