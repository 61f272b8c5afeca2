package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// === Обработчик ошибок ===
public final class ThrowableMessageHandler extends Lambda<Unit> implements Function1<Exception, Unit> {

    /**
     * May receive null when the exception carries no message.
     */
    public final Function1<String, Unit> onMessage;
    // Функция, которая принимает строку (текст ошибки) и ничего не возвращает

    // Конструктор — принимает колбэк для обработки строки с ошибкой
    public ThrowableMessageHandler(Function1<? super String, Unit> onMessage) {
        super(1);
        // Unchecked cast that narrows the wildcard; it is sound because only Strings are passed
        // in.
        this.onMessage = (Function1<String, Unit>) onMessage;
    }

    /**
     * Forwards getMessage() only. The exception type and cause are not passed on.
     */
    @Override
    public Unit invoke(Exception error) {
        // Берёт сообщение из исключения и передаёт во внешний колбэк
        onMessage.invoke(error.getMessage());

        return Unit.INSTANCE; // Возвращаем Unit, как требует интерфейс Function1
    }
}
