/*
 * Handles the completion of an HTTP request: it logs the call, passes the result to the success
 * and error callbacks through ResultDispatcher, and keeps a disk cache of responses keyed by event
 * id. On success the value is serialized with Gson and stored. On failure, requests that change
 * nothing are answered from that cache when an entry exists, and a snackbar tells the user the
 * server is unavailable. The cache directory is read from the "tempDir" preference on every call,
 * so writes and later reads reach the same entries only while that preference stays the same.
 */
package app.events4

import android.util.Log
import app.cache.values.CacheConfig
import app.cache.values.DiskCache
import app.cache.values.StringConverter
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.EventIdBuilder
import app.result.ResultDispatcher
import app.util.PreferenceUtils
import app.cache.values.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.model.AccountActionRequest
import com.sylatia.youevents.entity.EventsRequest
import kotlin.jvm.internal.Lambda

/**
 * Acts as a three-argument function so it can be passed as a request completion callback;
 * snackbarHolder supplies the base URL for logging and holds the snackbar that the cached fallback
 * replaces.
 */
class RequestResultHandler6(val snackbarHolder: ApiClient, val requestName: String, val successCallback: (Any?) -> Unit, val errorCallback: (Any?) -> Unit) : Lambda<Unit>(3), Function3<Request, Response, Result<*, *>, Unit> {

    override fun invoke(request: Request, response: Response, result: Result<*, *>) {
        Log.d("HTTP", "REQUEST success " + this.snackbarHolder.baseUrl + requestName)
        if (result is Result.Failure<*>) {
            Log.d("HTTP", "Result.Failure " + result.error)
            // The message may be null, and the "?.contains(...) == true" checks treat null as no
            // match, which keeps the default text; a message containing "500" alone selects the
            // server-error text.
            var message = result.error.message
            var errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            if (message?.contains("Unable to resolve host") == true) {
                errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else if (message?.contains("502", ignoreCase = true) == true) {
                errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else if (message?.contains("500", ignoreCase = true) == true) {
                errorMessage = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
            } else if (message?.contains("404", ignoreCase = true) == true) {
                errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }
            var userEvents: EventsRequest? = null
            // Modifying requests never fall back to cached data
            if(!requestName.substringBefore("?").equals("AddMessage") && !requestName.substringBefore("?").equals("AddMetric") && !requestName.substringBefore("?").equals("SwitchFavorite") && !requestName.substringBefore("?").equals("DeleteMessage") && !requestName.substringBefore("?").equals("EditMessage")) {
                // Look up the last cached response for this event
                val date = PreferenceUtils.read(MainApplication, "tempDir")
                val cache = DiskCache(CacheConfig.create(date, StringConverter()))
                // The key is built from requestName and "eventId=" the same way as the write
                // further down, so a failed request reads the entry its last success stored;
                // strJson is null when nothing was cached.
                val (strJson, _) = cache.get(EventIdBuilder().build(requestName, "eventId="))
                if (strJson != null) {
                    userEvents = Gson().fromJson(strJson, EventsRequest::class.java)
                }
            }
            // AddMessage and DeleteMessage always report a fixed failure and never reach the
            // cached fallback.
            if (requestName.substringBefore("?").equals("AddMessage") || requestName.substringBefore("?").equals("DeleteMessage")) {
                val failure = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                ResultDispatcher.dispatch(failure, ResultDispatcher3(successCallback, errorCallback))
                ResultDispatcher.dispatchWith(failure, NetworkErrorMapper2(errorCallback))
            } else {
                // Result.of gives Success when userEvents is non-null and otherwise a Failure
                // carrying errorMessage; AddMetric, SwitchFavorite and EditMessage skip the
                // lookup, so they always land in the Failure branch.
                var result = Result.of(userEvents) { Exception(errorMessage) }
                when (result) {
                    is Result.Success<*> -> {
                        // Cached data is delivered, but the user is told the server is unavailable
                        snackbarHolder.snackbar?.dismiss()
                        snackbarHolder.snackbar = createLongSnackbarText(MainApplication.currentActivity, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                        snackbarHolder.snackbar?.show()
                        ResultDispatcher.dispatch(result, ResultDispatcher3(successCallback, errorCallback))
                        ResultDispatcher.dispatchWith(result, NetworkErrorMapper2(errorCallback))
                    }
                    is Result.Failure<*> -> {
                        ResultDispatcher.dispatch(result, ResultDispatcher3(successCallback, errorCallback))
                        ResultDispatcher.dispatchWith(result, NetworkErrorMapper2(errorCallback))
                    }
                }
            }
        } else {
            Log.d("HTTP", "REQUEST result " + result)
            ResultDispatcher.dispatch(result, ResultDispatcher3(successCallback, errorCallback))
            ResultDispatcher.dispatchWith(result, NetworkErrorMapper2(errorCallback))
                // Store the response so it can be served when the server is unreachable
                val date = PreferenceUtils.read(MainApplication, "tempDir")
                val cache = DiskCache(CacheConfig.create(date, StringConverter()))
                // Whatever value the success holds is stored, but the failure path parses it back
                // as EventsRequest.
                cache.put(EventIdBuilder().build(requestName, "eventId="), Gson().toJson(result.get()))
            // substringBefore drops the query, so "UserEvents?eventId=7" matches; the cast throws
            // if the value is not an EventsRequest.
            if (requestName.substringBefore("?").equals("UserEvents")) {
                CacheManager<EventsRequest>().putUserEvent(requestName, result.get() as EventsRequest)
            }

        }
    }
}
