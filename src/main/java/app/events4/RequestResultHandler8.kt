/*
 * Handles the outcome of one HTTP request named by eventName: it passes the result to onSuccess or
 * onFailure and keeps a disk cache up to date. On success the result is delivered first, then
 * serialized with Gson and stored in a cache under the "tempDir" preference, keyed from eventName;
 * UserEvents responses also go to CacheManager. On failure it picks a user message from the error
 * text, then, for read-style requests, looks up the same cache key. A hit is decoded as
 * NewsRequest and delivered as a success, with the unavailable snackbar shown on the shared
 * ApiClient. AddMessage and DeleteMessage always end in the failure handler with the fixed
 * unavailable message.
 */
package app.events4

import android.util.Log
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import app.util.EventIdBuilder
import app.model.EventsRequest
import com.github.kittinunf.result.Result
import app.model.NewsRequest
import app.prefs.PreferenceUtils
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * An instance is itself the three-argument callback (arity 3 is passed to Lambda). snackbarHolder
 * supplies baseUrl for logging and holds the snackbar that a cache fallback replaces.
 */
class RequestResultHandler8(val snackbarHolder: ApiClient, val eventName: String, val onSuccess: (Any?) -> Unit, val onFailure: (String?) -> Unit) : Lambda<Unit>(3),
    (Request, Response, Result<*, *>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<*, *>
    ) {
        // This is logged for every outcome, failures included, with the endpoint formed by
        // appending eventName to baseUrl.
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}$eventName")
        if (result is Result.Failure) {
            Log.d("HTTP", "Result.Failure ${result.error}")
            val error = result.error.message
            // The message is kept in a mutable holder so that ExceptionSupplier, built below, gets
            // the final choice. It starts as the unavailable text, which stays when the error
            // message is null or matches no branch.
            val errorMessage = Ref.ObjectRef<String>()
            errorMessage.element = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // The checks run in order and the first match wins. Only text containing "500" and
            // none of the earlier markers selects the server-error message; a message containing
            // both "502" and "500" stops at the 502 branch.
            if (error != null && error.startsWith("Unable to resolve host", false)) {
                errorMessage.element = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else if (error != null && error.contains("502", true)) {
                errorMessage.element = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else if (error != null && error.contains("500", true)) {
                errorMessage.element = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
            } else if (error != null && error.contains("404", true)) {
                errorMessage.element = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }
            // Modifying requests never fall back to a cached response
            val obj: Any?
            if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "AddMetric" && eventName.substringBefore("?") != "SwitchFavorite" && eventName.substringBefore("?") != "DeleteMessage" && eventName.substringBefore("?") != "EditMessage") {
                // This runs only when the name before any "?" is none of the five excluded ones.
                // "EditMessage?id=7" reduces to "EditMessage" and skips the lookup, while a name
                // without "?" is compared whole.
                val tempDir = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
                val convertible = StringDataConvertible()
                val config = CacheBuilder.config(tempDir, convertible)
                val callbackAdapter = config.build()
                // The key uses the same buildKey arguments as the put in the success branch, so
                // this finds what the last successful call with this eventName stored.
                val cached = callbackAdapter.get(EventIdBuilder.buildKey(eventName, StringBuilder(), eventName, "eventId=", ""))
                // component1 is the cached string, or null on a miss. The error part is read and
                // dropped, so a failed read just means no fallback.
                val json = cached.component1()
                cached.component2()
                obj = if (json != null) {
                    // A hit is decoded as NewsRequest whatever the eventName is.
                    Gson().fromJson(json, NewsRequest::class.java)
                } else {
                    null
                }
            } else {
                obj = null
            }
            // AddMessage and DeleteMessage go to the else branch. They never use errorMessage and
            // always fail with the unavailable text, even when the 500 message was picked.
            if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                val exceptionSupplier = ExceptionSupplier(errorMessage)
                // A cached object becomes a Success, so the caller gets stale data instead of an
                // error. With no object, the failure carries the exception that ExceptionSupplier
                // builds from errorMessage.
                val callbackResult: Result<*, *> = if (obj != null) {
                    Result.Success(obj)
                } else {
                    val ex = exceptionSupplier.invoke() as Exception
                    Result.Failure(ex)
                }
                // Each branch hands over both handlers, but only the one matching the Result's
                // kind runs.
                if (callbackResult is Result.Success) {
                    // Cached data is delivered, but the user is still told the server is unavailable
                    snackbarHolder.snackbar?.dismiss()
                    // The previous snackbar is dismissed before this one replaces it on the
                    // holder, so it does not stay on screen under the new one.
                    snackbarHolder.snackbar = MainApplication.appContext.createLongSnackbarText("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    snackbarHolder.snackbar?.show()
                    callbackResult.success(NetworkResultMapperHolder(onSuccess))
                    callbackResult.failure { ErrorMessageCallbackAlt(onFailure).invoke(it) }
                } else if (callbackResult is Result.Failure) {
                    callbackResult.success(NetworkResultMapperHolder(onSuccess))
                    callbackResult.failure { ErrorMessageCallbackAlt(onFailure).invoke(it) }
                }
            } else {
                val failure = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                failure.success(NetworkResultMapperHolder(onSuccess))
                failure.failure { ErrorMessageCallbackAlt(onFailure).invoke(it) }
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            // Callbacks run before the cache write below.
            result.success(NetworkResultMapperHolder(onSuccess))
            result.failure { ErrorMessageCallbackAlt(onFailure).invoke(it) }
            // This is reached only when result is not a Failure, so result.get() returns the
            // value. It is stored as Gson JSON under the key the failure branch reads.
            val tempDir = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
            val convertible = StringDataConvertible()
            val config = CacheBuilder.config(tempDir, convertible)
            val callbackAdapter = config.build()
            val stored = callbackAdapter.put(EventIdBuilder.buildKey(eventName, StringBuilder(), eventName, "eventId=", ""),
                Gson().toJson(result.get()))
            // The put outcome is unpacked but never checked, so a failed cache write does not
            // affect what the callbacks already received.
            val str = stored.component1()
            stored.component2()
            // UserEvents responses are also kept by CacheManager. The cast requires the response
            // for that name to be an EventsRequest.
            if (eventName.substringBefore("?") == "UserEvents") {
                CacheManager<EventsRequest>().putUserEvent(eventName, result.get() as EventsRequest)
            }
        }
    }
}
