package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// === Обработчик ошибок с сообщением (текстом) ===
public final class ErrorTextHandler extends Lambda<Unit> implements Function1<Exception, Unit> {

    /**
     * Receives getMessage(), which may be null.
     */
    public final Function1<String, Unit> onMessage; // Колбэк, принимающий сообщение об ошибке

    // Конструктор — принимает функцию, которая будет обрабатывать текст ошибки
    public ErrorTextHandler(Function1<? super String, Unit> onMessage) {
        super(1); // Указываем, что лямбда принимает 1 параметр
        // Unchecked cast that narrows the wildcard; it is sound because only Strings are passed
        // in.
        this.onMessage = (Function1<String, Unit>) onMessage;
    }

    /**
     * A null exception would throw NullPointerException before the callback is reached.
     */
    @Override
    public Unit invoke(Exception exception) {
        // Извлекаем текст ошибки из исключения
        String message = exception.getMessage();

        // Вызываем переданный колбэк с этим сообщением
        onMessage.invoke(message);

        // Возвращаем Unit, как требует Function1
        return Unit.INSTANCE;
    }
}

/*
Назначение:
Берёт текст исключения и передаёт его в заданную лямбду/функцию.
*/
