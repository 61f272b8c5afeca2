/*
 * Handles the outcome of an HTTP request for callers whose success callback takes no value and
 * whose failure callback takes an Exception. On success, invoke dispatches to the callbacks, then
 * stores the result in a cache keyed from requestName, and also adds UserEvents responses to
 * CacheManager. On failure it chooses a message from the exception text. Unless the request name
 * is a write-style one, it then tries the cached entry parsed as a SendRequest, replacing the
 * ApiClient's snackbar when cached data is served.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheConfigurer
import app.eventsync.CacheManager
import app.eventsync.FragmentHelpers
import app.model.EventsRequest
import app.model.Helpers
import app.model.SendRequest
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import preferences.PreferenceUtils
import http.HttpClient
import keys.EventIdBuilder
import result.Result
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import callbacks.ResultDispatcher
import network.HttpRequest
import network.HttpResponse

// Handles event-related HTTP requests and stores results.
class EventRequestHandler3(
    val snackbarHolder: ApiClient,
    val requestName: String,
    val onSuccess: () -> Unit,
    val onFailure: (Exception) -> Unit
) : Lambda<Unit>(3), Function3<HttpRequest, HttpResponse, Result<Any?>, Unit> {

    /**
     * Each path ends by passing one Result to ResultDispatcher.dispatch and dispatchError, with
     * the callbacks wrapped in ChatCallbackDispatcher and ExceptionNotifier.
     */
    override fun invoke(request: HttpRequest, response: HttpResponse, result: Result<Any?>) {
        // Логируем состояние запроса
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}${requestName}")
        // The original exception is only logged; what reaches the callbacks is built from
        // errorMessage1, a fixed text, or cached data.
        if (result is Result.Failure) {
            Log.d("HTTP", "Result.Failure ", result.exception)
            // Retrieve the error message from the exception.
            val errorMessage = result.exception.message
            // Создаем правильное сообщение об ошибке
            var errorMessage1 = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

            // Обрабатываем конкретные ключевые фразы в ошибке
            if (errorMessage?.startsWith("Unable to resolve host", ignoreCase = false) == true) {
                // Customize the message for network resolution issues.
                errorMessage1 = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else
                if (errorMessage != null && errorMessage.contains("502", ignoreCase = true)) {
                    // The first match wins, so a message containing "502" keeps the default text
                    // even if it also contains "500".
                    errorMessage1 = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else
                    if (errorMessage != null && errorMessage.contains("500", ignoreCase = true)) {
                        // Only a 500 match changes the text; a null message fails every test and
                        // keeps the default.
                        errorMessage1 = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                    } else
                        if (errorMessage != null && errorMessage.contains("404", ignoreCase = true)) {
                            // A 404 ends with the same text as an unmatched message.
                            errorMessage1 = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        }

            // Names are compared up to the first "?", so "EditMessage?id=3" skips the cache read
            // and leaves cachedResult null.
            val cachedResult = if (requestName.substringBefore("?") != "AddMessage" && requestName.substringBefore("?") != "AddMetric"
                && requestName.substringBefore("?") != "SwitchFavorite" && requestName.substringBefore("?") != "DeleteMessage"
                && requestName.substringBefore("?") != "EditMessage"
            ) {
                // Получаем данные из кэша
                val tempDir = PreferenceUtils.getPreference(MainApplication.Companion, "tempDir")
                // The cache is obtained through Helpers.createAndConfigure with
                // CacheConfigurer.INSTANCE and "construct"; the tempDir preference and
                // ClientConfig are the same inputs the success path uses.
                val httpFileCache = Helpers.createAndConfigure(
                    CacheConfigurer.INSTANCE, "construct", tempDir, ClientConfig()
                )
                val httpClient1 = CallbackAdapter(httpFileCache)
                // Looks up the string stored under the key derived from requestName, the key the
                // write at the end of invoke fills.
                val (value, error) = HttpClient.execute(
                    requestName,
                    StringBuilder(),
                    requestName,
                    "eventId=",
                    "",
                    httpClient1
                )
                // A null value leaves parsed null; otherwise Gson maps the cached JSON onto
                // SendRequest.
                val parsed = value?.let {
                    Gson().fromJson(it, SendRequest::class.java)
                } as SendRequest? ?: run {
                    null
                }
                parsed
            } else {
                null
            }

            // Для AddMessage и DeleteMessage кэш не используется
            if (requestName.substringBefore("?") != "AddMessage" && requestName.substringBefore("?") != "DeleteMessage"
            ) {
                // Используем единое сообщение при неудаче
                val finalResult = if (cachedResult != null) Result.Success(cachedResult) else Result.Failure(
                    ResultExceptionProviderD(errorMessage1).invoke() as Exception
                )
                when (finalResult) {
                    is Result.Success -> {
                        // Если результат передан удачно, показываем единое сообщение об ошибке
                        if (snackbarHolder.snackbar != null) {
                            snackbarHolder.snackbar?.b(3)
                        }
                        // The holder's previous snackbar is replaced by a new long one saying the
                        // server is unavailable, even though cached data follows.
                        snackbarHolder.snackbar = createLongSnackbarText(
                            MainApplication.context,
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        )
                        if (snackbarHolder.snackbar != null) {
                            snackbarHolder.snackbar?.o()
                        }
                        // The success result carries the cached SendRequest and is handed to
                        // ChatCallbackDispatcher together with both callbacks.
                        ResultDispatcher.dispatch(finalResult, ChatCallbackDispatcher(onSuccess, onFailure))
                        ResultDispatcher.dispatchError(finalResult, ExceptionNotifier(onFailure))
                    }

                    is Result.Failure -> {
                        // Если результат вернул ошибку, показываем единое сообщение при неудаче
                        ResultDispatcher.dispatch(finalResult, ChatCallbackDispatcher(onSuccess, onFailure))
                        // With no cached data, the exception built from errorMessage1 goes to
                        // ExceptionNotifier.
                        ResultDispatcher.dispatchError(finalResult, ExceptionNotifier(onFailure))
                    }
                }
            } else {
                // Если запрос `AddMessage` или `DeleteMessage` - отправляем одно сообщение в ResultDispatcher
                val failureResult = Result.Failure(
                    Exception(
                        "К сожалению, сервер временно недоступен. "
                                + "Попробуйте повторить действие позже."
                    )
                )
                // Используем единое сообщение об ошибке
                ResultDispatcher.dispatch(failureResult, ChatCallbackDispatcher(onSuccess, onFailure))
                // AddMessage and DeleteMessage always receive this fixed text; AddMetric,
                // SwitchFavorite and EditMessage reach the branch above with no cache and get
                // errorMessage1 instead.
                ResultDispatcher.dispatchError(failureResult, ExceptionNotifier(onFailure))
            }

        } else {
            // On success, dispatch the result and cache it.
            Log.d("HTTP", "REQUEST result $result")
            // The callbacks are invoked before anything is written to the cache.
            ResultDispatcher.dispatch(result, ChatCallbackDispatcher(onSuccess, onFailure))
            ResultDispatcher.dispatchError(result, ExceptionNotifier(onFailure))
            val tempDir1 = PreferenceUtils.getPreference(MainApplication.Companion, "tempDir")
            val httpFileCache1 = Helpers.createAndConfigure(
                CacheConfigurer.INSTANCE, "construct", tempDir1, ClientConfig()
            )
            val httpClient2 = CallbackAdapter(httpFileCache1)
            val nonNullValue = FragmentHelpers.requireNonNullValue(result, requestName, "key", "result")
            // The key arguments mirror those of the read in the failure branch, so both must
            // change together or cached data will not be found.
            val (json, error) = AppUtil.encodeRequest(
                nonNullValue, httpClient2, EventIdBuilder.build(
                    requestName,
                    StringBuilder(),
                    requestName,
                    "eventId=",
                    ""
                )
            )
            // UserEvents results are also put into CacheManager, which requires the value to be an
            // EventsRequest for the cast to succeed.
            if (requestName.substringBefore("?") == "UserEvents") {
                CacheManager().putUserEvent(requestName, result.get() as EventsRequest)
            }

        }
    }
}
