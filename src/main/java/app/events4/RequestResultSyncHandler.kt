/*
 * Turns the result of one HTTP request named by eventName into calls on onSuccess or onFailure
 * through ResultDispatcher and ErrorMessageCallbackTwo, and keeps a disk cache in step with it. A
 * successful result is dispatched first, then written as Gson JSON under an eventName-derived key
 * in the cache at the "tempDir" preference, and UserEvents responses also go to CacheManager. A
 * failed result gets a user message chosen from the error text. Read-style requests then try that
 * cache key, and a hit is decoded as EventProgramPerResponse and dispatched as a success while the
 * unavailable snackbar is shown. AddMessage and DeleteMessage always fail with the fixed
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
import app.model.EventProgramPerResponse
import app.model.EventsRequest
import com.github.kittinunf.result.Result
import app.prefs.PreferenceUtils
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * The object serves directly as the (request, response, result) callback, with Lambda given arity
 * 3. snackbarHolder provides baseUrl for the log and stores the snackbar shown on a cache
 * fallback.
 */
class RequestResultSyncHandler(val snackbarHolder: ApiClient, val eventName: String, val onSuccess: (Any?) -> Unit, val onFailure: (String?) -> Unit) : Lambda<Unit>(3),
    (Request, Response, Result<*, *>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<*, *>
    ) {
        // This runs before the outcome is checked, so failed requests are logged with the same
        // line.
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}$eventName")
        if (result is Result.Failure) {
            Log.d("HTTP", "Result.Failure ${result.error}")
            val error = result.error.message
            // The holder is shared with ExceptionSupplier below, so whatever the checks leave in
            // it becomes the failure text. A null error message or one matching no branch keeps
            // the unavailable text set here.
            val errorMessage = Ref.ObjectRef<String>()
            errorMessage.element = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // The first matching branch wins, and only the "500" branch changes the text. For
            // example, "timeout 500" gives the server-error message, but "HTTP 404 after 500" does
            // not reach that branch.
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
                // This lookup is skipped for the five modifying names, compared after dropping any
                // query; "SwitchFavorite?eventId=3" counts as "SwitchFavorite".
                val tempDir = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
                val convertible = StringDataConvertible()
                val config = CacheBuilder.config(tempDir, convertible)
                val callbackAdapter = config.build()
                // The key is built exactly as in the put below, so the lookup reads what the most
                // recent successful response for this eventName left.
                val cached = callbackAdapter.get(EventIdBuilder.buildKey(eventName, StringBuilder(), eventName, "eventId=", ""))
                // A miss yields null here. The error part of the cache result is discarded, so an
                // unreadable cache just falls through to the failure path.
                val json = cached.component1()
                cached.component2()
                obj = if (json != null) {
                    // A hit is always parsed as EventProgramPerResponse, whichever endpoint
                    // eventName names.
                    Gson().fromJson(json, EventProgramPerResponse::class.java)
                } else {
                    null
                }
            } else {
                obj = null
            }
            // This excludes only AddMessage and DeleteMessage, which go to the else branch and
            // fail with the unavailable text. The message chosen above is unused for them.
            if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                val exceptionSupplier = ExceptionSupplier(errorMessage)
                // A cached object is wrapped as a Success, so callers receive stale data instead
                // of an error. Without one, the Failure carries the exception that
                // ExceptionSupplier makes from errorMessage.
                val callbackResult: Result<*, *> = if (obj != null) {
                    Result.Success(obj)
                } else {
                    val ex = exceptionSupplier.invoke() as Exception
                    Result.Failure(ex)
                }
                // Both handlers are attached in each branch, but only the one matching the
                // Result's kind is invoked.
                if (callbackResult is Result.Success) {
                    // Cached data is delivered, but the user is still told the server is unavailable
                    snackbarHolder.snackbar?.dismiss()
                    // The previous snackbar is dismissed before the new one is stored, so the
                    // holder keeps a reference only to the newest.
                    snackbarHolder.snackbar = MainApplication.appContext.createLongSnackbarText("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    snackbarHolder.snackbar?.show()
                    callbackResult.success(ResultDispatcher(onSuccess, onFailure))
                    callbackResult.failure { ErrorMessageCallbackTwo(onFailure).invoke(it) }
                } else if (callbackResult is Result.Failure) {
                    callbackResult.success(ResultDispatcher(onSuccess, onFailure))
                    callbackResult.failure { ErrorMessageCallbackTwo(onFailure).invoke(it) }
                }
            } else {
                val failure = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                failure.success(ResultDispatcher(onSuccess, onFailure))
                failure.failure { ErrorMessageCallbackTwo(onFailure).invoke(it) }
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            // Dispatch happens before the disk write below, so callers see the response first.
            result.success(ResultDispatcher(onSuccess, onFailure))
            result.failure { ErrorMessageCallbackTwo(onFailure).invoke(it) }
            // result is not a Failure here, so result.get() returns the value. It is serialized
            // and stored under the key the failure path reads.
            val tempDir = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
            val convertible = StringDataConvertible()
            val config = CacheBuilder.config(tempDir, convertible)
            val callbackAdapter = config.build()
            val stored = callbackAdapter.put(EventIdBuilder.buildKey(eventName, StringBuilder(), eventName, "eventId=", ""),
                Gson().toJson(result.get()))
            // The put outcome is unpacked but not checked, so a failed write does not change
            // anything already delivered.
            val str = stored.component1()
            stored.component2()
            // For UserEvents the response is also handed to CacheManager, and the cast expects it
            // to be an EventsRequest.
            if (eventName.substringBefore("?") == "UserEvents") {
                CacheManager<EventsRequest>().putUserEvent(eventName, result.get() as EventsRequest)
            }
        }
    }
}
