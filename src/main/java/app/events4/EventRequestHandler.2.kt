/*
 * Handles the outcome of an HTTP call for one event name. On success it passes the SendRequest to
 * onSuccess and stores its JSON in a disk cache. On failure it picks a user message and, for
 * read-style events, substitutes the cached copy while showing a snackbar. The cache key comes
 * from eventName, so the key written on success is the one read on failure. The snackbar is held
 * on the shared ApiClient, so each fallback replaces any snackbar already showing.
 */
package app.events4

import android.util.Log
import app.cache.values.ClientConfig
import app.cache.values.DiskCache
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.http.HttpRequest
import app.http.HttpResponse
import app.result.Result
import app.result.failure
import app.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import com.sylatia.youevents.entity.EventsRequest
import app.model.SendRequest
import kotlin.jvm.functions.Function3

/**
 * eventName is the endpoint path plus any query string; its part before "?" selects the branch in
 * every check below.
 */
class EventRequestHandler(
    val apiClient: ApiClient,
    val eventName : String,
    val onSuccess: (SendRequest) -> Unit,
    val onFailure: (Exception) -> Unit
) : Function3<HttpRequest, HttpResponse, Result<SendRequest>, Unit> {
    override fun invoke(
        request: HttpRequest,
        response: HttpResponse,
        result: Result<SendRequest>
    ) {
        Log.d("HTTP", "REQUEST success " + apiClient.baseUrl + eventName)
        when (result) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure " + result.error)
                var errorString = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                // Branches are tested in order and the first match wins, so a message containing
                // both "500" and "404" gets the server-error text; unmatched messages keep the
                // default.
                when (true) {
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
                    else -> {}
                }

                // Get cached data
                val sendRequest = if (eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore("?") == "AddMetric" || eventName.substringBefore("?") == "SwitchFavorite" || eventName.substringBefore("?") == "DeleteMessage" || eventName.substringBefore("?") == "EditMessage") {
                    // Mutating actions never read the cache, so their fallback value is always
                    // null.
                    null
                }
                else run {
                    val cache = DiskCache(CacheManager.construct(MainApplication.tempDir, ClientConfig()))
                    // Key example: "GetEvent?eventId=42" gives "GetEvent42". Without "eventId="
                    // the suffix is empty, and any later parameters stay in it, so
                    // "X?eventId=7&page=2" gives "X7&page=2".
                    val (cachedJson, cacheError) = cache.get(
                        eventName.substringBefore("?") + eventName.substringAfter("eventId=", "")
                    )
                    // A miss or read error leaves the fallback null; cacheError is not inspected.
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
                    // AddMetric, SwitchFavorite and EditMessage reach this point with a null
                    // value, so they fall back to the errorString chosen above. AddMessage and
                    // DeleteMessage skip this block and always get the fixed default text.
                    val fallback: Result<SendRequest> = Result.of(sendRequest) { Exception(errorString) }
                    when (fallback) {
                        is Result.Success -> {
                            if (apiClient.snackbar != null) {
                                // Dismissing the previous snackbar before replacing it keeps only
                                // one on screen.
                                apiClient.snackbar?.dismiss()
                            }
                            apiClient.snackbar = createLongSnackbarText(
                                MainApplication.context,
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            )
                            if (apiClient.snackbar != null) {
                                apiClient.snackbar?.show()
                            }
                            // The stale data is delivered to onSuccess, so callers see cached
                            // content rather than an error.
                            fallback.success(CallbackInvoker(onSuccess))
                            fallback.failure { ex -> onFailure(ex) }
                        }
                        is Result.Failure -> {
                            fallback.success(CallbackInvoker(onSuccess))
                            fallback.failure { ex -> onFailure(ex) }
                        }
                    }
                }
                else {
                    val errorRes : Result<SendRequest> = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    errorRes.success(CallbackInvoker(onSuccess))
                    errorRes.failure { ex -> onFailure(ex) }
                }
            }
            else -> {
                Log.d(
                    "HTTP",
                    "REQUEST result $result"
                )
                // Callbacks run before caching, so a failed save never affects delivery; saveError
                // is ignored.
                result.success(CallbackInvoker(onSuccess))
                result.failure { ex -> onFailure(ex) }
                // Cache the response
                val cache = DiskCache(CacheManager.construct(MainApplication.tempDir, ClientConfig()))
                val (saved, saveError) = cache.put(
                    eventName.substringBefore("?") + eventName.substringAfter("eventId=", ""),
                    Gson().toJson(result.data())
                )
                if (eventName.substringBefore("?") == "UserEvents") {
                    // UserEvents is also stored under the full eventName, query included; the cast
                    // requires the response to be an EventsRequest.
                    CacheManager().putUserEvent(eventName, result.data() as EventsRequest)
                }
            }
        }
    }
}
