package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.events.EventIdBuilder
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.CacheManager.CacheConfigurer
import app.model.EventsRequest
import app.model.SendRequest
import app.network.HttpClient
import app.network.HttpRequest
import app.network.HttpResponse
import app.result.Result
import app.result.ResultDispatcher
import app.utils.PreferenceUtils
import com.sylatia.youevents.MainApplication

class RequestResultHandler4(
    private val host: ApiClient,
    private val endpoint: String,
    private val onSuccess: ()->Unit,
    private val onError: (String?)->Unit,
) : Function3<HttpRequest, HttpResponse, Result<out Any?>, Unit> {
    override operator fun invoke(
        request: HttpRequest,
        response: HttpResponse,
        result: Result<out Any?>
    ) {
        // This handler runs for every completed request, so this logs failures as well as
        // successes.
        Log.d("HTTP", "REQUEST success ${host.baseUrl}$endpoint")
        when (result) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${result.exception.message}")

                val message = result.exception.message
                // The default text covers a null message and any message that matches none of the
                // checks below.
                var error = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                if (message != null) {
                    // Checks run in order, so a message holding both "502" and "500" gets the
                    // "unavailable" text, not the server-error one.
                    if (message.startsWith("Unable to resolve host")) {
                        error =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    } else if (message.contains("502", ignoreCase = true)) {
                        error =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    } else if (message.contains("500", ignoreCase = true)) {
                        error = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                    } else if (message.contains("404", ignoreCase = true)) {
                        error = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }
                }

                var sendRequest: SendRequest? = null
                // The method name is the endpoint up to the first "?", so "UserEvents?eventId=5"
                // is matched as "UserEvents"; an endpoint with no "?" is used whole.
                val method = endpoint.substringBefore("?")
                // Mutating requests never fall back to a cached response
                if (method != "AddMessage" && method != "AddMetric" &&
                    method != "SwitchFavorite" && method != "DeleteMessage" &&
                    method != "EditMessage"
                ) {
                    val tempDir = PreferenceUtils.readString(MainApplication.AppConstants, "tempDir")
                    val cache = CacheConfigurer.construct(tempDir, config = ClientConfig())
                    val callbackAdapter = CallbackAdapter(cache)
                    val response = HttpClient.execute(endpoint, StringBuilder(), endpoint, "eventId=", "", callbackAdapter)

                    val strJson = response.valueOrNull<String>()
                    // The response is released once its string is read; the null check below
                    // covers a cache miss.
                    response.release()
                    if(strJson != null)
                        sendRequest = JsonHelper.fromJson(strJson)
                }
                val errorSupply = { Exception(error) }

                // A cached SendRequest is handed on as a Success; with no cache hit, or for a
                // mutating method, the mapped error text becomes a Failure.
                val fail = sendRequest?.let { Result.Success(it) } ?: createFailure(ResultFactory, errorSupply())
                // AddMessage and DeleteMessage always end in a Failure with the "unavailable"
                // text, even when a cached SendRequest was found, so a message action is never
                // reported as done from cache.
                if (method == "AddMessage" || method == "DeleteMessage") {
                    val failure = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    ResultDispatcher.route(failure, UnitCallbackRouter(onSuccess, onError))
                    ResultDispatcher.report(failure, ExceptionMessageCallback3(onError))
                } else if (fail is Result.Success<*>) {
                    // The old snackbar is dismissed before it is replaced, so only one stays on
                    // screen.
                    host.snackbar?.dismiss()

                    host.snackbar = createLongSnackbarText(MainApplication.context, message = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    )

                    host.snackbar?.show()
                    ResultDispatcher.route(fail, UnitCallbackRouter(onSuccess, onError))
                    ResultDispatcher.report(fail, ExceptionMessageCallback3(onError))
                } else if (fail is Result.Failure<*>) {
                    ResultDispatcher.route(fail, UnitCallbackRouter(onSuccess, onError))
                    ResultDispatcher.report(fail, ExceptionMessageCallback3(onError))
                }

            }
            else -> {
                Log.d("HTTP", "REQUEST result $result")
                // Callbacks fire before caching, so a slow cache write does not hold back
                // onSuccess.
                ResultDispatcher.route(result, UnitCallbackRouter(onSuccess, onError))
                ResultDispatcher.report(result, ExceptionMessageCallback3(onError))

                val tempDir = PreferenceUtils.readString(MainApplication.AppConstants, "tempDir")
                val callbackAdapter = CallbackAdapter(CacheConfigurer.construct(tempDir, config=ClientConfig()))
                val strResult = encodeRequest(
                    result.data,
                    callbackAdapter,
                    EventIdBuilder.build(endpoint, StringBuilder(), endpoint, "eventId=", "")
                )
                strResult.valueOrNull<String>()
                strResult.release()
                val method = endpoint.substringBefore("?")
                // Only UserEvents results are stored through CacheManager, and their data must be
                // an EventsRequest or the cast throws.
                if (method == "UserEvents")
                    CacheManager().putUserEvent(
                        endpoint,
                        result.data as EventsRequest
                    )
            }
        }
    }


}
