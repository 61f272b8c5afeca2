/*
 * Turns the outcome of one HTTP request into calls to onSuccess or onFailure, with an on-disk
 * cache as a fallback. invoke is the entry point. On success it hands the result to the callbacks,
 * then writes it to the cache under a key built from requestName. On failure it picks a
 * user-facing message from the exception text and, for request names that allow it, reads the same
 * cache key and serves the parsed copy instead, replacing the snackbar held by the shared
 * ApiClient. ResultDispatcher and HttpClient are private helpers used only by invoke.
 */
package app.events4

import android.util.Log
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.cache.values.ClientConfig
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheConfigurer
import app.eventsync.CacheManager
import app.eventsync.FragmentHelpers
import app.model.AccountRequest
import app.model.EventsRequest
import app.model.Helpers
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.prefs.PreferenceUtils
import app.cache.values.CallbackAdapter
import app.util.EventIdBuilder
import com.github.kittinunf.result.Result
import kotlin.jvm.internal.Lambda
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request as HttpRequest
import com.github.kittinunf.fuel.core.Response as HttpResponse
import app.cache.values.RequestExecutor
import com.github.kittinunf.result.success
import com.github.kittinunf.result.failure

// Handles event detail request results and forwards errors.
class EventDataRequestHandler2(
    val snackbarHolder: ApiClient,
    val requestName: String,
    val onSuccess: (AccountRequest<Any>) -> Unit,
    val onFailure: (String) -> Unit
) : Lambda<Unit>(3), Function3<HttpRequest, HttpResponse, Result<AccountRequest<Any>, FuelError>, Unit> {

    /**
     * Every path ends by passing one Result through both dispatch and dispatchError, so exactly
     * one of the two callback wrappers fires for it.
     */
    override fun invoke(request: HttpRequest, response: HttpResponse, result: Result<AccountRequest<Any>, FuelError>) {
        // Логируем состояние запроса
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}${requestName}")
        // The failure branch only logs the original exception; callers receive one of the fixed
        // messages below or cached data, never the exception itself.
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
                    // Checks run in order and the first match wins, so a message containing both
                    // "502" and "500" keeps the default text because the 502 test comes first.
                    errorMessage1 = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else
                    if (errorMessage != null && errorMessage.contains("500", ignoreCase = true)) {
                        // Only this branch changes the text; for example "HTTP Exception 500
                        // Internal Server Error" lands here, while a null message fails every test
                        // and keeps the default.
                        errorMessage1 = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                    } else
                        if (errorMessage != null && errorMessage.contains("404", ignoreCase = true)) {
                            // A 404, a host resolution failure and any unmatched message all end
                            // with the same default text.
                            errorMessage1 = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        }

            // The cache read is skipped for five write-style names, compared without the query
            // part, so "AddMessage?id=7" counts as AddMessage and a name with no "?" is compared
            // whole.
            val cachedResult = if (requestName.substringBefore("?") != "AddMessage" && requestName.substringBefore("?") != "AddMetric"
                && requestName.substringBefore("?") != "SwitchFavorite" && requestName.substringBefore("?") != "DeleteMessage"
                && requestName.substringBefore("?") != "EditMessage"
            ) {
                // Получаем данные из кэша
                val tempDir = PreferenceUtils.getPreference(MainApplication.Companion, "tempDir")
                // The cache is rebuilt on every failure from the "tempDir" preference; the success
                // path builds it with the same arguments, so both sides address the same entries.
                val httpFileCache = CacheConfigurer.construct(
                    tempDir, ClientConfig()
                )
                val httpClient1 = CallbackAdapter(httpFileCache)
                // Reads the string cached under the key built from requestName; destructuring
                // yields the value and a null error on a hit, or a null value on a miss.
                val (value, error) = HttpClient.execute(
                    requestName,
                    StringBuilder(),
                    requestName,
                    "eventId=",
                    "",
                    httpClient1
                )
                // A missing value leaves parsed null, which sends the code below to the failure
                // message; a present value is parsed by Gson into an AccountRequest.
                val parsed = value?.let {
                    Gson().fromJson(it, AccountRequest::class.java)
                } as AccountRequest<Any>? ?: run {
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
                    Exception(errorMessage1)
                )
                when (finalResult) {
                    is Result.Success -> {
                        // Если результат передан удачно, показываем единое сообщение об ошибке
                        if (snackbarHolder.snackbar != null) {
                            // The snackbar already held is dismissed before a new one is stored,
                            // so the holder refers to one snackbar at a time.
                            snackbarHolder.snackbar?.dismiss()
                        }
                        // The user is told the server is unavailable even though cached data is
                        // about to be delivered to onSuccess.
                        snackbarHolder.snackbar = createLongSnackbarText(
                            MainApplication.context,
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        )
                        if (snackbarHolder.snackbar != null) {
                            snackbarHolder.snackbar?.show()
                        }
                        // finalResult is a Success here, so only the ResponseDispatcher wrapper
                        // runs and dispatchError does nothing.
                        ResultDispatcher.dispatch(finalResult, ResponseDispatcher(onSuccess, onFailure))
                        ResultDispatcher.dispatchError(finalResult, ExceptionMessageHandler2(onFailure))
                    }

                    is Result.Failure -> {
                        // Если результат вернул ошибку, показываем единое сообщение при неудаче
                        ResultDispatcher.dispatch(finalResult, ResponseDispatcher(onSuccess, onFailure))
                        // Here only ExceptionMessageHandler2 runs, receiving the exception that
                        // carries errorMessage1.
                        ResultDispatcher.dispatchError(finalResult, ExceptionMessageHandler2(onFailure))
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
                ResultDispatcher.dispatch(failureResult, ResponseDispatcher(onSuccess, onFailure))
                // AddMessage and DeleteMessage always end here with the fixed unavailable text,
                // whatever the original error; AddMetric, SwitchFavorite and EditMessage instead
                // take the branch above with no cached data and fail with errorMessage1.
                ResultDispatcher.dispatchError(failureResult, ExceptionMessageHandler2(onFailure))
            }

        } else {
            // On success, dispatch the result and cache it.
            Log.d("HTTP", "REQUEST result $result")
            // Callbacks run before the cache write, so the caller has already been notified
            // whatever the write then does.
            ResultDispatcher.dispatch(result, ResponseDispatcher(onSuccess, onFailure))
            ResultDispatcher.dispatchError(result, ExceptionMessageHandler2(onFailure))
            val tempDir1 = PreferenceUtils.getPreference(MainApplication.Companion, "tempDir")
            val httpFileCache1 = CacheConfigurer.construct(
                tempDir1, ClientConfig()
            )
            val httpClient2 = CallbackAdapter(httpFileCache1)
            val nonNullValue = FragmentHelpers.requireNonNullValue(result, requestName, "key", "result")
            // The key arguments match those HttpClient.execute uses, so a later failure for the
            // same requestName finds this entry; changing one side without the other breaks the
            // fallback.
            val (json, error) = AppUtil.encodeRequest(
                nonNullValue, httpClient2, EventIdBuilder.build(
                    requestName,
                    StringBuilder(),
                    requestName,
                    "eventId=",
                    ""
                )
            )
            // UserEvents responses are also stored through CacheManager; the value must be an
            // EventsRequest or the cast throws ClassCastException.
            if (requestName.substringBefore("?") == "UserEvents") {
                CacheManager<EventsRequest>().putUserEvent(requestName, result.get() as EventsRequest)
            }

        }
    }

    /** The R8 outlines this handler calls: Result.success / Result.failure. */
    private object ResultDispatcher {
        /**
         * Runs action only when result is a Success, passing it the value.
         */
        fun <V, E : Exception> dispatch(result: Result<V, E>, action: (V) -> Unit) = result.success(action)
        /**
         * Runs action only when result is a Failure, passing it the exception.
         */
        fun <V, E : Exception> dispatchError(result: Result<V, E>, action: (E) -> Unit) = result.failure(action)
    }

    /** The R8 outline of the cache read: the cached string under the key EventIdBuilder builds. */
    private object HttpClient {
        /**
         * Builds the cache key with EventIdBuilder from the same five arguments the write path
         * uses, fetches the entry through RequestExecutor and treats it as a string-or-exception
         * Result.
         */
        @Suppress("UNCHECKED_CAST")
        fun execute(key: String, sb: StringBuilder, key2: String, marker: String, missing: String, cache: CallbackAdapter<*>) =
            RequestExecutor.get(cache, EventIdBuilder.build(key, sb, key2, marker, missing)) as Result<String, Exception>
    }
}
