package app.events4;

import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Chooses a callback by response.result. Both paths forward message.
 */
public final class StringResultDispatcher2 extends Lambda<Unit> implements Function1<SendRequest, Unit> {

    public final Function1<String, Unit> onSuccess;          // Колбэк при успехе
    public final Function1<String, Unit> onFailure;          // Колбэк при ошибке

    public StringResultDispatcher2(
            Function1<? super String, Unit> onSuccess,
            Function1<? super String, Unit> onFailure
    ) {
        // Arity 1 matches invoke's single argument.
        super(1); // Конструктор lambda с 1 параметром
        this.onSuccess = (Function1<String, Unit>) onSuccess;
        this.onFailure = (Function1<String, Unit>) onFailure;
    }

    /**
     * On success the message is also passed, so onSuccess receives the server's text, which may be
     * null.
     */
    @Override
    public Unit invoke(SendRequest response) {
        // Проверяем, был ли успешный ответ
        if (response.result) {
            // Вызываем колбэк успеха с сообщением
            onSuccess.invoke(response.message);
        } else {
            // Вызываем колбэк ошибки с сообщением
            onFailure.invoke(response.message);
        }

        // Возвращаем Unit.INSTANCE (обязательно для Kotlin lambda)
        return Unit.INSTANCE;
    }
}
