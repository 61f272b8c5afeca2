/*
 * Handles completion of the request it logs under the UserChats tag. It logs the call, maps a
 * failure to a fixed Russian user message chosen from the server error text, and passes the result
 * on. A success and a rewritten failure both go through the same pair of ResultDispatcher calls.
 * One call wraps onSuccessCallback, together with the repository and attempt, in a
 * ChatsLoadedHandler. The other wraps onErrorCallback in a ThrowableMessageCallback.
 */
package app.events4;

import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import dispatch.ResultDispatcher;
import logging.HttpClient;
import text.Logger2;

public final class RequestResultHandler3 extends Lambda implements Function3<Request, Response, Result<?, ?>, Unit> {

    public final ApiClient api;                               // Клиент API
    public final ChatRepository repository;                 // Репозиторий чатов
    /**
     * Passed unchanged into each ChatsLoadedHandler this instance builds.
     */
    public final int attempt;
    public final Function1 onSuccessCallback;                 // Колбэк при успехе
    public final Function1 onErrorCallback;                   // Колбэк при ошибке

    public RequestResultHandler3(
            ApiClient api,
            ChatRepository repository,
            int attempt,
            Function1 onSuccessCallback,
            Function1 onErrorCallback
    ) {
        super(3);
        this.api = api;
        this.repository = repository;
        this.attempt = attempt;
        this.onSuccessCallback = onSuccessCallback;
        this.onErrorCallback = onErrorCallback;
    }

    /**
     * Fuel calls this with the request, response and result. The first two are used only for the
     * log line, so every decision below rests on result alone.
     */
    @Override
    public Unit invoke(
            Request httpRequest,
            Response httpResponse,
            Result<?, ?> result // Результат запроса (успех или ошибка)
    ) {
        // Логируем факт выполнения запроса
        Logger2.log(FragmentHelpers.buildMessage(
                httpRequest,
                "<anonymous parameter 0>",
                httpResponse,
                "<anonymous parameter 1>",
                result,
                "result",
                "REQUEST success "
        ), api.baseUrl, "UserChats", "HTTP");

        // Only the Failure branch rewrites the error; any other result is logged at debug level
        // and forwarded unchanged.
        if (result instanceof Result.Failure) {
            // === Обработка ошибки ===
            StringBuilder sb = android.support.v4.media.a_2.h("Result.Failure ");
            HttpClient.appendTo((FuelError) ((Result.Failure) result).getError(), sb, "HTTP");

            // The raw message only selects the user text and never reaches the callbacks. The
            // checks run in order and the first match wins: host resolution, then "502", then
            // "500", then "404". Only "500" gives the server-error text; every other branch, and
            // the default, give the temporarily-unavailable text. Example: "404 ... 500" hits the
            // "500" test first and gets the server-error text, while "502 ... 500" stops at "502".
            String errorMessage = ((FuelError) ((Result.Failure) result).getError()).getMessage();

            // По умолчанию — сервер временно недоступен
            FuelError finalErrorMessage = android.support.v4.media.a_2.i(
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            );

            // Классификация ошибки по тексту
            if (errorMessage != null && yi.p_2.Q(errorMessage, "Unable to resolve host", false)) {
                // Нет подключения к интернету
                finalErrorMessage = android.support.v4.media.a_2.i(
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                );
            } else if (errorMessage != null && StringsKt.contains(errorMessage, "502", true)) {
                // Ошибка Bad Gateway
                finalErrorMessage = android.support.v4.media.a_2.i(
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                );
            } else if (errorMessage != null && StringsKt.contains(errorMessage, "500", true)) {
                // Внутренняя ошибка сервера
                finalErrorMessage = android.support.v4.media.a_2.i(
                        "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                );
            } else if (errorMessage != null && StringsKt.contains(errorMessage, "404", true)) {
                // Страница не найдена
                finalErrorMessage = android.support.v4.media.a_2.i(
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                );
            }

            // Создаём результат с ошибкой (Failure)
            Result.Failure failure = new Result.Failure<>(finalErrorMessage);

            // Обрабатываем через колбэки
            ResultDispatcher.onSuccess(failure, new ChatsLoadedHandler(repository, attempt, onSuccessCallback));
            // Both dispatcher calls receive the same rewritten Failure: the success handler first,
            // then the error handler.
            ResultDispatcher.onFailure(failure, new ThrowableMessageCallback(onErrorCallback));

            return Unit.INSTANCE;

        } else {
            // === Успешный результат ===
            Log.d("HTTP", "REQUEST result " + result);

            // Передаём результат в обработчики
            ResultDispatcher.onSuccess(result, new ChatsLoadedHandler(repository, attempt, onSuccessCallback));
            // Each call builds new ChatsLoadedHandler and ThrowableMessageCallback objects from
            // the stored fields, in the same order as the failure branch.
            ResultDispatcher.onFailure(result, new ThrowableMessageCallback(onErrorCallback));

            return Unit.INSTANCE;
        }
    }
}
