/*
 * Adapts a (message, error code) callback into a raw Function2 for view mode 2. invoke casts the
 * String and Integer arguments, which may be null, forwards them and returns Unit.
 */
package events;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FilteredErrorCallback extends Lambda implements Function2 {
    public final Function2<String, Integer, Unit> callback;

    public FilteredErrorCallback(Function2<? super String, ? super Integer, Unit> function2) {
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
