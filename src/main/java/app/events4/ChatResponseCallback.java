package app.events4;

import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// === Класс-обёртка для колбэка ===
public final class ChatResponseCallback extends Lambda<Unit> implements Function1<SendRequest, Unit> {

    /**
     * Receives the SendRequest unchanged, whatever its result flag.
     */
    public final Function1<SendRequest, Unit> callback;

    // Конструктор принимает функцию обратного вызова — обычно лямбду
    public ChatResponseCallback(Function1<? super SendRequest, Unit> callback) {
        super(1); // Указываем, что принимаем 1 аргумент
        // Unchecked cast that narrows the wildcard; it is sound because only SendRequest values
        // are passed in.
        this.callback = (Function1<SendRequest, Unit>) callback;
    }

    @Override
    public Unit invoke(SendRequest response) {
        // Вызов переданной лямбды с полученным ответом
        callback.invoke(response);
        // Adapts the callback to Function1 and adds no logic of its own.
        return Unit.INSTANCE; // Обязательно возвращаем Unit
    }
}
