/*
 * Handles the outcome of a Fuel request named by eventName and splits delivery between a success
 * and a failure callback. A successful result is forwarded and then cached under a key built from
 * the method name and event id. UserEvents results are also kept through CacheManager. A failure
 * chooses a message from the exception text and, for requests that don't write data, looks up the
 * cached JSON. A hit reaches successCallback as a Success, behind a snackbar; a miss sends the
 * message to failureCallback.
 */
package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.dialogs.PreferenceUtils
import app.model.EventsRequest
import app.model.Helpers
import app.model.Login
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.FragmentHelpers
import app.cache.values.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda

/**
 * successCallback and failureCallback are wrapped afresh in ResultForwarder3 and
 * ThrowableMessageCallback2 at each use. snackbarHolder supplies baseUrl for logging and the
 * snackbar slot.
 */
class EventRequestWithErrorCallback(
    val snackbarHolder: ApiClient,
    val eventName: String,
    val successCallback: Function1<*, Unit>,
    val failureCallback: Function1<*, Unit>,
) : Lambda<Unit>(3),
    Function3<Request, Response, Result<*, *>, Unit> {
    override fun invoke(p1: Request, p2: Response, p3: Result<*, *>) {
        // This default stays when the exception message is null or matches none of the cases
        // below.
        var errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
        Log.d("HTTP", "REQUEST success " + snackbarHolder.baseUrl + eventName)
        when (p3) {
            is Result.Success<*> -> {
                Log.d("HTTP", "REQUEST result " + p3)
                // Both handlers are attached, but success fires only for a Success and failure
                // only for a Failure. On this branch only the successCallback wrapper runs.
                p3.success(ResultForwarder3(successCallback))
                p3.failure(ThrowableMessageCallback2(failureCallback))
                // Cache the response under the method name and event id
                AppUtil.encodeRequest(FragmentHelpers.requireNonNullValue(p3, eventName, "key", "result"), CallbackAdapter(Helpers.createAndConfigure(CacheManager.Companion, "construct", PreferenceUtils.getString(MainApplication.Companion, "tempDir"), ClientConfig())), StringBuilder().append(eventName.substringBefore("?")).append(eventName.substringAfter("eventId=", "")).toString())
                // The when has no false branch, so other names do nothing further. For UserEvents
                // the cast requires an EventsRequest value, or it throws.
                when (eventName.substringBefore("?") == "UserEvents") {
                    true -> {
                        CacheManager<EventsRequest>().putUserEvent(eventName, p3.get() as EventsRequest)
                    }
                }
            }
            is Result.Failure<*> -> {
                Log.d("HTTP", "Result.Failure " + p3.error)
                val exceptionMessage = p3.error.message
                // The first matching check wins. "Unable to resolve host" is matched
                // case-sensitively at the start, and the codes are matched anywhere in the text.
                // Only "500" selects the server-error message. Other matches keep the unavailable
                // one.
                if (exceptionMessage != null && exceptionMessage.startsWith("Unable to resolve host", false)) errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                else if (exceptionMessage != null && exceptionMessage.contains("502", true)) errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                else if (exceptionMessage != null && exceptionMessage.contains("500", true)) errorMessage = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                else if (exceptionMessage != null && exceptionMessage.contains("404", true)) errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                // Fall back to the cached response, except for requests that change data
                val ex: Any? = if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "AddMetric" && eventName.substringBefore("?") != "SwitchFavorite" && eventName.substringBefore("?") != "DeleteMessage" && eventName.substringBefore("?") != "EditMessage") {
                    // The lookup key mirrors the one used when caching. "UserEvents?eventId=42"
                    // becomes "UserEvents42", while "Foo?page=2" has no "eventId=" and becomes
                    // "Foo". The cache is built from the tempDir preference.
                    val (json, _) = CallbackAdapter(Helpers.createAndConfigure(CacheManager.Companion, "construct", PreferenceUtils.getString(MainApplication.Companion, "tempDir"), ClientConfig()))
                        .get(StringBuilder().append(eventName.substringBefore("?")).append(eventName.substringAfter("eventId=", "")).toString())
                    if (json != null) {
                        // UserEvents is read back as EventsRequest, other requests as Login.
                        val cached: Any = if (eventName.substringBefore("?") == "UserEvents") Gson().fromJson(json, EventsRequest::class.java) else Gson().fromJson(json, Login::class.java)
                        cached
                    } else null
                } else null
                // AddMessage and DeleteMessage never use the fallback or errorMessage. AddMetric,
                // SwitchFavorite and EditMessage skip the lookup but still get the chosen
                // errorMessage through failureCallback.
                if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                    // A cache hit turns the failure into a Success, so successCallback receives
                    // the cached object. A miss passes errorMessage to failureCallback.
                    val result = if (ex != null) Result.Success(ex) else Result.error(Exception(errorMessage))
                    when (result) {
                        is Result.Success<*> -> {
                            // Any snackbar already shown is dismissed before the unavailable text
                            // replaces it, so only one stays on snackbarHolder.
                            snackbarHolder.snackbar?.dismiss()
                            snackbarHolder.snackbar = createLongSnackbarText(MainApplication.context, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                            snackbarHolder.snackbar?.show()
                            // Only the success handler fires here, handing successCallback the
                            // cached EventsRequest or Login.
                            result.success(ResultForwarder3(successCallback))
                            result.failure(ThrowableMessageCallback2(failureCallback))
                        }
                        is Result.Failure<*> -> {
                            // Only the failure handler fires here, passing errorMessage to
                            // failureCallback through its wrapper.
                            result.success(ResultForwarder3(successCallback))
                            result.failure(ThrowableMessageCallback2(failureCallback))
                        }
                    }
                } else {
                    // Always a Failure, so failureCallback receives the fixed unavailable text
                    // whatever the exception said.
                    val failure = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    failure.success(ResultForwarder3(successCallback))
                    failure.failure(ThrowableMessageCallback2(failureCallback))
                }
            }
        }
    }
}
