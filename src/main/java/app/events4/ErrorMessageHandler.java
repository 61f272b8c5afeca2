package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Обрабатывает ошибку (Exception): извлекает сообщение и передаёт его в callback onMessage
public final class ErrorMessageHandler extends Lambda<Unit> implements Function1<Exception, Unit> {

    /**
     * Receives exception.getMessage(), which may be null.
     */
    public final Function1<String, Unit> onMessage;

    // Конструктор принимает функцию-обработчик строки (например, лямбду)
    public ErrorMessageHandler(Function1<? super String, Unit> onMessage) {
        super(1);
        // Unchecked cast that narrows the wildcard type; it is safe to store because the callback
        // only receives Strings.
        this.onMessage = (Function1<String, Unit>) onMessage;
    }

    // Основной метод-обработчик — принимает исключение
    @Override
    public Unit invoke(Exception exception) {
        // Вызывает переданную лямбду с сообщением из исключения
        onMessage.invoke(exception.getMessage());
        // Возвращает Unit, как требует Kotlin-компилятор
        return Unit.INSTANCE;
    }
}
