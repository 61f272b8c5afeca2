/*
 * Handles a Fuel response for one event name using the kittinunf Result. A successful response is
 * forwarded to onSuccess and saved as JSON in a Fuse disk cache. A failure yields a user message
 * and, for read-style events, the cached copy from that same cache. Both cache accesses build a
 * cache on MainApplication.tempDir with CacheManager.CacheConfigurer and derive the key from
 * eventName, so writes and reads line up. A snackbar is kept on the shared ApiClient and replaced
 * on each fallback.
 */
package app.events4

import android.util.Log
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.build
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request as HttpRequest
import com.github.kittinunf.fuel.core.Response as HttpResponse
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.model.EventsRequest
import app.model.SendRequest

/**
 * Matches Fuel's response handler shape, so an instance can be passed wherever Fuel expects a
 * callback taking request, response and result.
 */
class EventRetryRequestHandler(
    val apiClient: ApiClient,
    val eventName : String,
    val onSuccess: (SendRequest) -> Unit,
    val onFailure: (Exception) -> Unit
) : Function3<HttpRequest, HttpResponse, Result<SendRequest, FuelError>, Unit> {
    override fun invoke(
        request: HttpRequest,
        response: HttpResponse,
        result: Result<SendRequest, FuelError>
    ) {
        Log.d("HTTP", "REQUEST success " + apiClient.baseUrl + eventName)
        when (result) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure " + result.error)
                var errorString = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                // In this subjectless when the first true branch wins, so a message containing
                // both "500" and "404" gets the server-error text; anything else keeps the
                // default.
                when {
                    result.error.message?.startsWith(
                        "Unable to resolve host",
                        ignoreCase = false
                    ) == true -> {
                        errorString =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }
                    result.error.message?.contains("502", ignoreCase = true) == true -> {
                        errorString =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }
                    result.error.message?.contains("500", ignoreCase = true) == true -> {
                        errorString =
                            "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                    }
                    result.error.message?.contains("404", ignoreCase = true) == true -> {
                        errorString =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }
                }

                // Get cached data
                val sendRequest = if (eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore("?") == "AddMetric" || eventName.substringBefore("?") == "SwitchFavorite" || eventName.substringBefore("?") == "DeleteMessage" || eventName.substringBefore("?") == "EditMessage") {
                    // Write-style actions skip the cache lookup, so no stale copy is offered for
                    // them.
                    null
                }
                else {
                    val cache = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible(), CacheManager.CacheConfigurer).build()
                    // Key example: "GetEvent?eventId=42" becomes "GetEvent42". With no "eventId="
                    // only the path is used, and parameters after the id stay in the key.
                    val (cachedJson, cacheError) = cache.get(
                        eventName.substringBefore("?") + eventName.substringAfter("eventId=", "")
                    )
                    // A miss or read error yields null and cacheError is not inspected; malformed
                    // cached JSON makes Gson throw here.
                    if (cachedJson != null) {
                        val parsed: SendRequest = Gson().fromJson(cachedJson, SendRequest::class.java)
                        parsed
                    } else {
                        null
                    }
                }

                // Deliver the cached copy with an error snackbar, or the error
                if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage"
                ) {
                    // Result.of gives Success for a non-null cached copy and, for null, a Failure
                    // built from errorString. AddMetric, SwitchFavorite and EditMessage therefore
                    // always fail here with that message.
                    val fallback: Result<SendRequest, Exception> = Result.of(sendRequest) { Exception(errorString) }
                    when (fallback) {
                        is Result.Success -> {
                            if (apiClient.snackbar != null) {
                                apiClient.snackbar?.dismiss()
                            }
                            apiClient.snackbar = createLongSnackbarText(
                                MainApplication.context,
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            )
                            if (apiClient.snackbar != null) {
                                apiClient.snackbar?.show()
                            }
                            // success fires only for Success and failure only for Failure, so
                            // exactly one callback runs on each path.
                            fallback.success { value -> onSuccess(value) }
                            fallback.failure { ex -> onFailure(ex) }
                        }
                        is Result.Failure -> {
                            fallback.success { value -> onSuccess(value) }
                            fallback.failure { ex -> onFailure(ex) }
                        }
                    }
                }
                else {
                    // AddMessage and DeleteMessage always report the fixed default text, whatever
                    // the error was.
                    val errorRes : Result<SendRequest, Exception> = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    errorRes.success { value -> onSuccess(value) }
                    errorRes.failure { ex -> onFailure(ex) }
                }
            }
            else -> {
                Log.d(
                    "HTTP",
                    "REQUEST result $result"
                )
                // Delivery happens before the save, so cache problems never reach the callbacks;
                // saveError is ignored.
                result.success { value -> onSuccess(value) }
                result.failure { ex -> onFailure(ex) }
                // Cache the response
                val cache = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible(), CacheManager.CacheConfigurer).build()
                val (saved, saveError) = cache.put(
                    eventName.substringBefore("?") + eventName.substringAfter("eventId=", ""),
                    Gson().toJson(result.get())
                )
                if (eventName.substringBefore("?") == "UserEvents") {
                    // UserEvents is also stored under the full eventName, and the cast requires
                    // the payload to be an EventsRequest.
                    CacheManager<EventsRequest>().putUserEvent(eventName, result.get() as EventsRequest)

                }
            }
        }
    }
}
