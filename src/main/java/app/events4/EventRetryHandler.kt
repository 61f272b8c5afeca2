/*
 * Handles the outcome of an HTTP call, with the same branching as EventRequestHandler7 but
 * different cache and result plumbing. The cache is built from a ClientConfig that carries the
 * "tempDir" path and is then wrapped in a CallbackAdapter. Both cache reads and cache writes
 * return holders whose data is read first and then released. Successful values reach
 * successCallback as a nullable SendRequest, and failures reach errorCallback as an ErrorResult.
 */
package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheConfigurer
import app.eventsync.CacheManager
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * snackbarHolder gives baseUrl for logging and holds the visible snackbar. eventName may include a
 * query after "?".
 */
class EventRetryHandler(
    private val snackbarHolder: ApiClient,
    private val eventName: String,
    private val successCallback: (SendRequest?) -> Unit,
    private val errorCallback: (ErrorResult) -> Unit
) : (HttpRequest, HttpResponse, Result) -> Unit {
    override fun invoke(
        p1: HttpRequest,
        p2: HttpResponse,
        result: Result
    ) {
        var message = "REQUEST success ${snackbarHolder.baseUrl}$eventName"

        Log.d("HTTP", message)

        when (result) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${result.exception}")
                // First match wins. A null message, or one matching no pattern, gets the generic
                // "server unavailable" text, and only "500" gets the "server error" text.
                val errorMessage = if (result.exception.message != null) {
                    when {
                        result.exception.message?.startsWith("Unable to resolve host") == true -> "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        result.exception.message?.contains("502", ignoreCase = true) == true -> "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        result.exception.message?.contains("500", ignoreCase = true) == true -> "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                        result.exception.message?.contains("404", ignoreCase = true) == true -> "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        else -> "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }
                } else
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

                // Используем кэшированный ответ, если запрос не удался
                val cc = ClientConfig()
                // The temp path must be set on cc before construct, which builds the cache from
                // it.
                cc.setTempPath(PreferenceUtils.getPreference(MainApplication.appConstants, "tempDir"))
                val cache = CacheConfigurer.instance.construct(cc)
                val cacheClient = CallbackAdapter(cache)

                var response: SendRequest? = null
                when (eventName.substringBefore("?")) {
                    "AddMessage", "AddMetric", "SwitchFavorite", "DeleteMessage", "EditMessage" -> {
                        // Для изменяющих запросов кэш не используется
                    }
                    else -> {
                        // This key must match the one built in the success branch, or a failed
                        // call never finds its cached response.
                        val strJson = EventIdBuilder.build(
                            eventName,
                            StringBuilder(),
                            eventName,
                            "eventId=",
                            ""
                        )
                        // data is read before release is called. A miss yields null, which leaves
                        // response null.
                        val cachedResponse = HttpClient.execute(strJson, cacheClient)
                        val strJsonCached = cachedResponse.data as String?
                        cachedResponse.release()
                        response = strJsonCached?.let { Gson().fromJson(it, SendRequest::class.java) }
                    }
                }

                // AddMessage and DeleteMessage always fail with the fixed text. The other write
                // events arrive here with response null and fail with errorMessage.
                if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                    val nasikResult = response?.let {
                        Result.Success(it)
                    } ?: run {
                        // NasikException carries the classified errorMessage to the failure
                        // action.
                        Result.Failure(NasikException(errorMessage) as Exception)
                    }

                    when (nasikResult) {
                        is Result.Success -> {
                            // The old snackbar is dismissed first so only one is shown while
                            // cached data is delivered.
                            snackbarHolder.snackbar?.dismiss()
                            snackbarHolder.snackbar = createLongSnackbarText(MainApplication.context, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                            snackbarHolder.snackbar?.show()
                            // With a Success, only the success action runs, and the
                            // dispatchFailure call that follows does nothing.
                            ResultDispatcher.dispatchSuccess(
                                nasikResult,
                                SuccessAction2(
                                    successCallback,
                                    errorCallback
                                )
                            )
                            ResultDispatcher.dispatchFailure(nasikResult, FailureAction2(errorCallback))
                        }

                        is Result.Failure -> {
                            ResultDispatcher.dispatchSuccess(
                                nasikResult,
                                SuccessAction2(
                                    successCallback,
                                    errorCallback
                                )
                            )
                            ResultDispatcher.dispatchFailure(nasikResult, FailureAction2(errorCallback))
                        }
                    }
                } else {
                    // This uses the fixed text, not errorMessage.
                    val fResult = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))

                    ResultDispatcher.dispatchSuccess(
                        fResult,
                        SuccessAction2(
                            successCallback,
                            errorCallback
                        )
                    )
                    ResultDispatcher.dispatchFailure(fResult, FailureAction2(errorCallback))
                }
            }

            else -> {
                Log.d("HTTP", "REQUEST result $result")

                // The callbacks run before the response is cached.
                ResultDispatcher.dispatchSuccess(
                    result,
                    SuccessAction2(
                        successCallback,
                        errorCallback
                    )
                )
                ResultDispatcher.dispatchFailure(result, FailureAction2(errorCallback))

                val cc = ClientConfig()
                cc.setTempPath(PreferenceUtils.getPreference(MainApplication.appConstants, "tempDir"))
                val cache = CacheConfigurer.instance.construct(cc)
                val cacheClient = CallbackAdapter(cache)

                val strJson = EventIdBuilder.build(
                    eventName,
                    StringBuilder(),
                    eventName,
                    "eventId=",
                    ""
                )

                // requireNonNullValue takes the value out of result, and is also given eventName.
                val response = requireNonNullValue(result, eventName)
                // Stores the response under the key the failure branch reads. The holder's data is
                // read before release.
                val encodedResponse = AppUtil.encodeRequest(response, cacheClient, strJson)
                val strJsonResponse = encodedResponse.data as String?
                encodedResponse.release()
                // For UserEvents, the value is also put into CacheManager under the full
                // eventName.
                when (eventName.substringBefore("?")) {
                    "UserEvents" -> CacheManager().put(eventName, result.value as EventsRequest)
                }
            }
        }
    }
}
