package app.events4;

import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Success carries no data, while failure passes response.message.
 */
public final class ChatCallbackDispatcher extends Lambda<Unit> implements Function1<SendRequest, Unit> {

    public final Function0<Unit> onSuccess;             // Колбэк при успехе
    public final Function1<String, Unit> onFailure;     // Колбэк при ошибке

    public ChatCallbackDispatcher(
            Function0<Unit> onSuccess,
            Function1<? super String, Unit> onFailure
    ) {
        // Arity 1 matches the single SendRequest argument.
        super(1); // Конструктор Kotlin lambda с одним аргументом
        this.onSuccess = onSuccess;
        this.onFailure = (Function1<String, Unit>) onFailure;
    }

    /**
     * Only the result flag is checked. On success, message and all other fields are not used.
     */
    @Override
    public Unit invoke(SendRequest response) {
        // Проверка: был ли ответ успешным
        if (response.result) {
            // Вызываем колбэк при успешном результате
            onSuccess.invoke();
        } else {
            // Вызываем колбэк при ошибке с текстом из response.message
            onFailure.invoke(response.message);
        }

        // Возвращаем Unit (обязательно для реализации Function1 в Kotlin)
        return Unit.INSTANCE;
    }
}
