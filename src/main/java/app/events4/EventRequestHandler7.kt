/*
 * Handles the outcome of an HTTP call for one event endpoint. A successful result goes straight to
 * the caller's callbacks and its JSON is written to a string cache. A failure is turned into a
 * user-facing message, and for most events the last cached response is offered instead.
 * ResultDispatcher's pair runs its success action only on Result.Success and its failure action
 * only on Result.Failure, so each outcome is passed to both and just one fires. The cache client
 * is rebuilt from the "tempDir" preference on every call, so no state is kept between calls.
 */
package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheConfigurer
import app.eventsync.CacheManager
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.model.EventsRequest
import app.model.SendRequest
import app.prefs.PreferenceUtils
import app.cache.values.ClientConfig
import app.util.EventIdBuilder
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request as HttpRequest
import com.github.kittinunf.fuel.core.Response as HttpResponse
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

/**
 * snackbarHolder supplies baseUrl for the log line and holds the snackbar currently on screen.
 * eventName is the endpoint name and may carry a query after "?".
 */
class EventRequestHandler7(
    private val snackbarHolder: ApiClient,
    private val eventName: String,
    private val successCallback: () -> Unit,
    private val errorCallback: (String?) -> Unit
) : (HttpRequest, HttpResponse, Result<SendRequest, FuelError>) -> Unit {
    override fun invoke(
        p1: HttpRequest,
        p2: HttpResponse,
        result: Result<SendRequest, FuelError>
    ) {
        // Logged for every response, failures included, before the outcome is checked.
        var message = "REQUEST success ${snackbarHolder.baseUrl}$eventName"

        Log.d("HTTP", message)

        when (result) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${result.exception}")
                // Checks run in order and the first match wins. For example, a message containing
                // both "502" and "500" takes the 502 text. Only a message containing "500", and
                // none of the earlier patterns, gets the "server error" text. A null message gets
                // the generic "server temporarily unavailable" text.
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
                // The cache lives under the directory stored as "tempDir", so the read here and
                // the write in the success branch use the same store.
                val tempDir = PreferenceUtils.getPreference(MainApplication.appConstants, "tempDir")
                val cache = CacheBuilder.config(tempDir, StringDataConvertible(), CacheManager.CacheConfigurer)
                val cacheClient = cache.build()

                var response: SendRequest? = null
                // substringBefore("?") strips the query: "AddMessage?id=3" gives "AddMessage", and
                // a name without "?" is used whole.
                when (eventName.substringBefore("?")) {
                    "AddMessage", "AddMetric", "SwitchFavorite", "DeleteMessage", "EditMessage" -> {
                        // Для изменяющих запросов кэш не используется
                    }
                    else -> {
                        // The key must be built exactly as in the success branch, so that this
                        // read finds what a successful call stored.
                        val strJson = EventIdBuilder.build(
                            eventName,
                            StringBuilder(),
                            eventName,
                            "eventId=",
                            ""
                        )
                        val cachedResponse = cacheClient.get(strJson)
                        // component1 is the cached string, or null on a miss or cache error. A
                        // null value leaves response null.
                        val strJsonCached = cachedResponse.component1()

                        cachedResponse.component2()

                        // The stored JSON is parsed back into a SendRequest with Gson.
                        response = strJsonCached?.let { Gson().fromJson(it, SendRequest::class.java) }
                    }
                }

                // AddMessage and DeleteMessage skip the fallback and always fail with the fixed
                // text. AddMetric, SwitchFavorite and EditMessage reach this block with response
                // still null, so they fail with the classified message.
                if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                    val error = Exception(errorMessage)

                    // A cached value becomes a Success. Without one, the result is a Failure
                    // carrying errorMessage.
                    val nasikResult = response?.let {
                        Result.Success(it)
                    } ?: run {
                        Result.Failure(error)
                    }

                    when (nasikResult) {
                        is Result.Success -> {
                            // The previous snackbar is dismissed before it is replaced, so the
                            // user sees only one. The user is told the server is unavailable even
                            // though cached data is delivered.
                            snackbarHolder.snackbar?.dismiss()
                            snackbarHolder.snackbar = createLongSnackbarText(MainApplication.context, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                            snackbarHolder.snackbar?.show()
                            // Because this result is a Success, only this call runs a callback.
                            // The dispatchFailure call after it does nothing.
                            ResultDispatcher.dispatchSuccess(
                                nasikResult,
                                SuccessAction(
                                    successCallback,
                                    errorCallback
                                )
                            )
                            ResultDispatcher.dispatchFailure(nasikResult, FailureAction(errorCallback))
                        }

                        is Result.Failure -> {
                            ResultDispatcher.dispatchSuccess(
                                nasikResult,
                                SuccessAction(
                                    successCallback,
                                    errorCallback
                                )
                            )
                            ResultDispatcher.dispatchFailure(nasikResult, FailureAction(errorCallback))
                        }
                    }
                } else {
                    // This uses the fixed text rather than errorMessage, so these two events never
                    // show the "500" wording.
                    val fResult = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))

                    ResultDispatcher.dispatchSuccess(
                        fResult,
                        SuccessAction(
                            successCallback,
                            errorCallback
                        )
                    )
                    ResultDispatcher.dispatchFailure(fResult, FailureAction(errorCallback))
                }
            }

            else -> {
                Log.d("HTTP", "REQUEST result $result")

                // The callbacks run before the cache write below. A failure in caching therefore
                // happens after the caller has already been notified.
                ResultDispatcher.dispatchSuccess(
                    result,
                    SuccessAction(
                        successCallback,
                        errorCallback
                    )
                )
                ResultDispatcher.dispatchFailure(result, FailureAction(errorCallback))

                val cc = ClientConfig()
                val tempDir = PreferenceUtils.getPreference(MainApplication.appConstants, "tempDir")
                val cache = CacheBuilder.config(tempDir, StringDataConvertible(), CacheManager.CacheConfigurer)
                val cacheClient = cache.build()

                val strJson = EventIdBuilder.build(
                    eventName,
                    StringBuilder(),
                    eventName,
                    "eventId=",
                    ""
                )

                // result.get() returns the success value, which is stored as JSON under the same
                // key the failure branch reads.
                val response = result.get()
                val encodedResponse = cacheClient.put(strJson, Gson().toJson(response))
                val strJsonResponse = encodedResponse.component1()

                encodedResponse.component2()
                // For UserEvents, the value is also stored through CacheManager under the full
                // eventName, query included.
                when (eventName.substringBefore("?")) {
                    "UserEvents" -> CacheManager<EventsRequest>().putUserEvent(eventName, result.get() as EventsRequest)
                }
            }
        }
    }

    /** The R8 outlines this handler calls: Result.success / Result.failure and the two routing callbacks. */
    private object ResultDispatcher {
        /**
         * result.success runs action only when result is a Success. For a Failure, the call does
         * nothing.
         */
        fun <V, E : Exception> dispatchSuccess(result: Result<V, E>, action: (V) -> Unit) = result.success(action)
        /**
         * result.failure runs action only when result is a Failure.
         */
        fun <V, E : Exception> dispatchFailure(result: Result<V, E>, action: (E) -> Unit) = result.failure(action)
    }

    /**
     * Combines both callbacks into the action used by dispatchSuccess.
     */
    private fun SuccessAction(onSuccess: () -> Unit, onError: (String?) -> Unit) = UnitCallbackRouter(onSuccess, onError)

    /**
     * Wraps errorCallback, which takes a nullable String, as the action used by dispatchFailure.
     */
    private fun FailureAction(onError: (String?) -> Unit) = ExceptionMessageCallback3(onError)
}
