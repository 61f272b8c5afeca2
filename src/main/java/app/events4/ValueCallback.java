/*
 * Adapts a callback that expects an EventsRequest to a Function1 accepting any Object, casting
 * each value before forwarding it.
 */
package app.events4;

import app.model.EventsRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// === Обработчик значений ===
public final class ValueCallback extends Lambda<Unit> implements Function1<Object, Unit> {

    public final Function1<EventsRequest, Unit> callback;

    // Конструктор — принимает любую функцию-обработчик
    public ValueCallback(Function1<? super EventsRequest, Unit> callback) {
        super(1);
        this.callback = (Function1<EventsRequest, Unit>) callback;
    }

    /**
     * A value that is not an EventsRequest throws ClassCastException at the cast; null passes the
     * cast unchanged.
     */
    @Override
    public Unit invoke(Object value) {
        // Просто передаёт значение во внешний callback
        callback.invoke((EventsRequest) value);
        return Unit.INSTANCE;
    }
}
