package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// === Обработчик ошибок (Exception → String) ===
public final class ExceptionMessageCallback extends Lambda<Unit> implements Function1<Exception, Unit> {

    /**
     * The exception message may be null, and it is passed on as is.
     */
    public final Function1<String, Unit> onMessage; // Callback, принимающий строку и ничего не возвращающий

    // Конструктор — принимает функцию-обработчик строки (например, лямбду)
    public ExceptionMessageCallback(Function1<? super String, Unit> onMessage) {
        super(1); // Один параметр
        // Unchecked cast that narrows the wildcard; it is sound because only Strings are passed
        // in.
        this.onMessage = (Function1<String, Unit>) onMessage;
    }

    /**
     * A null exception would throw NullPointerException here before onMessage is reached.
     */
    @Override
    public Unit invoke(Exception exception) {
        // Вызывает внешний callback с сообщением из исключения
        onMessage.invoke(exception.getMessage());
        // Возвращает Unit, как требует Function1
        return Unit.INSTANCE;
    }
}

/* Что он делает:
invoke(...) вызывает другой callback (onMessage), передавая ему сообщение об ошибке (exception.getMessage()).
*/
