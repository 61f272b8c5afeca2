/*
 * Rewrites a failed Fuel request result into one of two fixed Russian user messages. It then
 * passes either that rewritten failure or an untouched success to the success and failure
 * callbacks. The server message chooses the text: a message containing "500", in any letter case,
 * gets the server-error text, and every other message gets the server-temporarily-unavailable
 * text.
 */
package app.events4;

import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import com.github.kittinunf.result.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ErrorResponseHandler extends Lambda<Unit> implements Function3<Request, Response, Result<?, ?>, Unit> {

    public final Function1 onSuccess;            // Колбэк для успешного результата
    public final Function1 onFailure;            // Колбэк для ошибки
    
    public ErrorResponseHandler(Function1 onSuccess, Function1 onFailure) {
        super(3); // Указывает, что лямбда принимает 3 аргумента
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public Unit invoke(
            Request request,             // Параметр 0 — HTTP-запрос
            Response response,           // Параметр 1 — HTTP-ответ
            Result<?, ?> result          // Параметр 2 — Результат (успех или ошибка)
    ) {
        if (result instanceof Result.Failure) {
            Result<?, ?> failure = result;
            // The raw message is read only to classify the error. It never reaches the callbacks,
            // which get the replacement FuelError built from the fixed text and the response.
            String errorMessage = ((FuelError) ((Result.Failure) failure).getError()).getMessage();

            // По умолчанию: общий текст ошибки
            FuelError finalErrorMessage = FuelError.Companion.wrap(new Exception(
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            ), response);

            // Проверка ошибок по коду
            if (errorMessage != null && StringsKt.contains(errorMessage, "500", true)) {
                // Example: a message "HTTP Exception 500 Internal Server Error" takes this branch.
                // A message "404 Not Found", or a null message, keeps the default text.
                finalErrorMessage = FuelError.Companion.wrap(new Exception(
                        "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                ), response);
            }

            Result.Failure finalErrorResult =
                    new Result.Failure<>(finalErrorMessage);

            // Вызываем колбэки по результату
            ResultKt.success(finalErrorResult, new ResultCallback(onSuccess));
            // Both helpers get the same Result. With kittinunf Result, success runs its handler
            // only for a Success and failure only for a Failure, so on this path only onFailure is
            // reached.
            ResultKt.failure(finalErrorResult, new ThrowableMessageHandler3(onFailure));
        } else {
            // Если ошибки нет — используем оригинальный результат
            ResultKt.success(result, new ResultCallback(onSuccess));
            ResultKt.failure(result, new ThrowableMessageHandler3(onFailure));
        }

        return Unit.INSTANCE; // Возвращаем Unit, как требует Function3
    }
}
