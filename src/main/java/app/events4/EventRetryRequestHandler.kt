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
 * Same flow as EventRequestHandler, except callbacks are passed as plain lambdas rather than
 * wrapped in CallbackInvoker.
 */
class EventRetryRequestHandler(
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
                // The first matching branch wins. A null message keeps the default text.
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
                }

                // Get cached data
                val sendRequest = if (eventName.substringBefore("?") == "AddMessage" && eventName.substringBefore("?") == "AddMetric" && eventName.substringBefore("?") == "SwitchFavorite" && eventName.substringBefore("?") == "DeleteMessage" && eventName.substringBefore("?") == "EditMessage") {
                    null
                }
                else {
                    // Cache key example: "EventInfo?eventId=42" becomes "EventInfo42". Without
                    // "eventId=" the key is only the path.
                    val cache = DiskCache(CacheManager.construct(MainApplication.tempDir, ClientConfig()))
                    val (cachedJson, cacheError) = cache.get(
                        eventName.substringBefore("?") + eventName.substringAfter("eventId=", "")
                    )
                    // A cache miss gives null, so the fallback below carries errorString as a
                    // failure.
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
                    val fallback: Result<SendRequest> = Result.of(sendRequest) { Exception(errorString) }
                    when (fallback) {
                        is Result.Success -> {
                            // Dismiss the old snackbar before replacing it, so only the newest one
                            // stays visible.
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
                            // The cached copy reaches onSuccess like a fresh result. Only the
                            // snackbar marks it as stale.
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
                    val errorRes : Result<SendRequest> = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    errorRes.success { value -> onSuccess(value) }
                    errorRes.failure { ex -> onFailure(ex) }
                }
            }
            else -> {
                Log.d(
                    "HTTP",
                    "REQUEST result $result"
                )
                // Callbacks run first, so a failing cache write cannot stop onSuccess.
                result.success { value -> onSuccess(value) }
                result.failure { ex -> onFailure(ex) }
                // Cache the response
                val cache = DiskCache(CacheManager.construct(MainApplication.tempDir, ClientConfig()))
                // The key matches the read path above, so a later failure of the same request can
                // fall back to this copy.
                val (saved, saveError) = cache.put(
                    eventName.substringBefore("?") + eventName.substringAfter("eventId=", ""),
                    Gson().toJson(result.data())
                )
                if (eventName.substringBefore("?") == "UserEvents") {
                    // The cast throws for a UserEvents response whose data is not an
                    // EventsRequest, after onSuccess has already run.
                    CacheManager().putUserEvent(eventName, result.data() as EventsRequest)
                }
            }
        }
    }
}
