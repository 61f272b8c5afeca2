package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// === Заглушка: универсальный обработчик строки, ничего не делает ===
public final class NoOpStringHandler extends Lambda<Unit> implements Function1<String, Unit> {

    // Singleton-инстанс: нет нужды создавать новый объект каждый раз
    public static final NoOpStringHandler INSTANCE = new NoOpStringHandler();

    /**
     * Shared through INSTANCE, since the class has no state.
     */
    public NoOpStringHandler() {
        super(1); // Лямбда с 1 аргументом
    }

    /**
     * Ignores the value, and null is accepted.
     */
    @Override
    public Unit invoke(String value) {
        // Ничего не делает — просто принимает строку
        return Unit.INSTANCE;
    }
}
