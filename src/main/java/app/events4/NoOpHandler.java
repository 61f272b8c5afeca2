package app.events4;

import app.model.EventRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// === Заглушка: ничего не делает ===
public final class NoOpHandler extends Lambda<Unit> implements Function1<EventRequest, Unit> {

    // Singleton-инстанс, чтобы не создавать новые объекты
    public static final NoOpHandler INSTANCE = new NoOpHandler();

    /**
     * Shared through INSTANCE, since the class has no state.
     */
    public NoOpHandler() {
        super(1); // 1 параметр
    }

    /**
     * Accepts any EventRequest, including null, and does nothing with it.
     */
    @Override
    public Unit invoke(EventRequest event) {
        // Ничего не делает — просто принимает событие
        return Unit.INSTANCE;
    }
}
