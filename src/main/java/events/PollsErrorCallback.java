/*
 * Turns a (String, Integer) callback into the raw Function2 handed to ActiveEventsObserver in view
 * mode 1. invoke casts both values, passes them on unchanged and returns Unit, so a null message
 * or code reaches the callback as null.
 */
package events;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PollsErrorCallback extends Lambda implements Function2 {
    public final Function2<String, Integer, Unit> callback;

    public PollsErrorCallback(Function2<? super String, ? super Integer, Unit> downloadCallback) {
        super(2);
        this.callback = (Function2<String, Integer, Unit>) downloadCallback;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Integer num = (Integer) obj2;
        callback.invoke(str, num);
        return Unit.INSTANCE;
    }
}
