/*
 * Handles a finished HTTP call by choosing between live data, a cached copy and an error message,
 * then passing the outcome to the success or failure callback. On failure it picks a user-facing
 * message from the exception text. Unless the request path is one of five write endpoints, it also
 * reads a stored copy for that path, and it delivers either that copy with a snackbar warning or
 * the error. On success it passes the result on and stores it in the shared tempDir cache. For
 * UserEvents it also hands the events to CacheManager so each event's details are fetched ahead of
 * time.
 */
package app.eventsync

import android.util.Log
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuse.core.*
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.model.EventsRequest
import app.model.VersionRequest
import app.core.createLongSnackbarText
import java.io.File

/**
 * The constructor callbacks are never called directly: they are wrapped in UpdateCheckCallback and
 * ErrorMessageCallback, and errorHandler goes only to the former.
 */
class RequestResultHandler(
    val host: ApiClient,
    val errorHandler: InviteConfig,
    val onSuccess: (Any) -> Unit,
    val onFailure: (Any) -> Unit
) : (Request, Response, Result<Any, Exception>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<Any, Exception>
    ) {
        val apiVersion = "ApiVersion"
        val tag = "HTTP"
        Log.d(tag, "REQUEST success ${host.baseUrl}$apiVersion")
        if (result is Result.Failure) {
            Log.d(tag, "Result.Failure ${result.error}")
            val ex = result.error
            var message = ex.message
            // The exception text alone picks the message. A 500 anywhere in it selects the
            // server-error text, and every other case, including a null message, keeps this
            // default.
            var message_errors = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            if (message != null && message.startsWith("Unable to resolve host"))
                message_errors = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            else if (message != null && message.indexOf("502", 0, true) >= 0)
                message_errors = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            else if (message != null && message.indexOf("500", 0, true) >= 0)
                message_errors = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
            else if (message != null && message.indexOf("404", 0, true) >= 0)
                message_errors = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

            // read the cached response for this request
            val Data: Any? =
                if (apiVersion.substringBefore("?") != "AddMessage" && apiVersion.substringBefore("?") != "AddMetric" &&
                    apiVersion.substringBefore("?") != "SwitchFavorite" && apiVersion.substringBefore("?") != "DeleteMessage" &&
                    apiVersion.substringBefore("?") != "EditMessage") {
                    val cacheDirectory = File(MainApplication.appContext.cacheDir, "tempDir").absolutePath
                    val cache = CacheBuilder.config(cacheDirectory, StringDataConvertible(), CacheManager.CacheConfigurer).build()
                    // cache key: path before the query plus the event id
                    val request = cache.get("${apiVersion.substringBefore("?")}${apiVersion.substringAfter("eventId=", "")}")
                    val requestMessage = request.component1()
                    request.component2()
                    if (requestMessage != null) {
                        // A stored entry is always parsed as VersionRequest, whatever endpoint
                        // stored it.
                        val parsed: VersionRequest = Gson().fromJson(requestMessage, VersionRequest::class.java)
                        parsed
                    } else
                        null
                }
                else null

            // For these two endpoints the result is built as a Failure, so only onFailure is
            // reached and no cached copy is offered.
            if (apiVersion.substringBefore("?") == "AddMessage" || apiVersion.substringBefore("?") == "DeleteMessage") {
                val res = Result.Failure(Exception(message_errors))
                res.success(UpdateCheckCallback(errorHandler, onSuccess))
                res.failure(ErrorMessageCallback(onFailure))
            }
            else {
                // fall back to the cached response, or report the error
                val res: Result<Any, Exception> = Result.of(Data) { Exception(message_errors) }
                if (res is Result.Success) {
                    // This replaces any snackbar the host holds. The warning appears only when a
                    // cached copy stands in for the failed response.
                    host.snackbar?.dismiss()
                    host.snackbar = createLongSnackbarText(MainApplication.currentView, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    host.snackbar?.show()
                }
                res.success(UpdateCheckCallback(errorHandler, onSuccess))
                res.failure(ErrorMessageCallback(onFailure))
            }
        } else {
            Log.d(tag, "REQUEST result $result")
            // The callbacks run before the value is written to the cache below.
            result.success(UpdateCheckCallback(errorHandler, onSuccess))
            result.failure(ErrorMessageCallback(onFailure))
            val cacheDirectory = File(MainApplication.appContext.cacheDir, "tempDir").absolutePath
            val cache = CacheBuilder.config(cacheDirectory, StringDataConvertible(), CacheManager.CacheConfigurer).build()
            val value = result.get()
            @Suppress("UNCHECKED_CAST")
            val localRequest = (cache as Cache<Any>).put("${apiVersion.substringBefore("?")}${apiVersion.substringAfter("eventId=", "")}", value as? String ?: Gson().toJson(value))
            val localRequestResult: Any? = localRequest.component1()
            localRequest.component2()

            if (apiVersion.substringBefore("?") == "UserEvents")
            {
                // The cast throws if a UserEvents result is not an EventsRequest. The fetching
                // starts in its own coroutine, and this handler returns without waiting for it.
                CacheManager<Any>().putUserEvent(apiVersion, result.get() as EventsRequest)
            }
        }
    }
}
