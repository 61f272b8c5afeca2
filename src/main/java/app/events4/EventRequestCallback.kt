/*
 * Handles the outcome of a Fuel request named by eventName and routes the data to a RefreshTrigger
 * built around callback. A successful result goes to that handler and is stored as JSON in a Fuse
 * string cache under the tempDir preference. For UserEvents it is also stored through
 * CacheManager. A failure picks a message from the exception text and, for requests that don't
 * write data, reads the cached JSON back. On a cache hit it shows a snackbar on snackbarHolder
 * before passing the cached object on.
 */
package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.prefs.PreferenceUtils
import app.model.DeleteChatRequest
import app.model.EventsRequest
import app.model.Helpers
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.FragmentHelpers
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda

/**
 * The arity of 3 matches the Request, Response and Result arguments a Fuel response handler
 * receives. snackbarHolder supplies baseUrl for logging and owns the snackbar slot that a cache
 * fallback replaces.
 */
class EventRequestCallback(
    val snackbarHolder: ApiClient,
    val eventName: String,
    val callback: ChatRepository,
) : Lambda<Unit>(3), Function3<Request, Response, Result<*, *>, Unit> {
    override fun invoke(p1: Request, p2: Response, p3: Result<*, *>) {
        // This default is kept when the exception text matches none of the cases below, including
        // when the message is null.
        var errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
        Log.d("HTTP", "REQUEST success " + snackbarHolder.baseUrl + eventName)
        when (p3) {
            is Result.Success<*> -> {
                Log.d("HTTP", "REQUEST result " + p3)
                // success runs its handler only for a Success value, so the RefreshTrigger gets
                // the decoded value before it is cached.
                p3.success(RefreshTrigger(callback))
                // Cache the response under the method name and event id
                CacheBuilder.config(PreferenceUtils.getString(MainApplication.Companion, "tempDir"), StringDataConvertible(), CacheManager.CacheConfigurer).build().put(
                    StringBuilder().append(eventName.substringBefore("?")).append(eventName.substringAfter("eventId=", "")).toString(),
                    Gson().toJson(p3.get()))
                // UserEvents results are also kept through CacheManager under the full eventName,
                // query included. The cast requires the decoded value to be an EventsRequest, or
                // it throws.
                when (eventName.substringBefore("?") == "UserEvents") {
                    true -> {
                        CacheManager<EventsRequest>().putUserEvent(eventName, p3.get() as EventsRequest)
                    }
                    false -> {}
                }
            }

            is Result.Failure<*> -> {
                Log.d("HTTP", "Result.Failure " + p3.error)
                val exceptionMessage = p3.error.message
                // The checks run in order and the first match wins. Only a message containing
                // "500" gets the server-error text. Every other match, and the no-match case,
                // leaves the unavailable text in place.
                if (exceptionMessage != null && exceptionMessage.startsWith("Unable to resolve host", false)) {
                    errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else {
                    if (exceptionMessage != null && exceptionMessage.contains("502", true)) {
                        errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    } else {
                        if (exceptionMessage != null && exceptionMessage.contains("500", true)) {
                            errorMessage = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                        } else {
                            if (exceptionMessage != null && exceptionMessage.contains("404", true)) {
                                errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            }
                        }
                    }
                }

                // Fall back to the cached response, except for requests that change data
                var ex: DeleteChatRequest? = null
                // These five methods skip the cache lookup, so ex stays null for them and their
                // failures are never answered with stored data.
                if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "AddMetric" && eventName.substringBefore("?") != "SwitchFavorite" && eventName.substringBefore("?") != "DeleteMessage" && eventName.substringBefore("?") != "EditMessage") {
                    // This rebuilds the key the success path wrote. "UserEvents?eventId=42" gives
                    // "UserEvents42". A name without "eventId=", such as "Foo?page=2", gives just
                    // "Foo". A name without "?" is used whole.
                    val (json, _) = CacheBuilder.config(PreferenceUtils.getString(MainApplication.Companion, "tempDir"), StringDataConvertible(), CacheManager.CacheConfigurer).build()
                        .get(StringBuilder().append(eventName.substringBefore("?")).append(eventName.substringAfter("eventId=", "")).toString())
                    if (json != null) {
                        // The cached JSON is parsed as DeleteChatRequest, whichever method wrote
                        // it.
                        val cached: DeleteChatRequest = Gson().fromJson(json, DeleteChatRequest::class.java)
                        ex = cached
                    } else {
                        ex = null
                    }
                } else {
                    ex = null
                }

                // AddMessage and DeleteMessage bypass both the fallback and errorMessage.
                // AddMetric, SwitchFavorite and EditMessage still reach Result.error with the
                // chosen message.
                if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                    val result = if (ex != null) Result.Success(ex) else Result.error(Exception(errorMessage))

                    when (result) {
                        is Result.Success<*> -> {
                            // Dismissing first keeps only one snackbar on snackbarHolder. The
                            // replacement always shows the unavailable text, even though cached
                            // data follows.
                            snackbarHolder.snackbar?.dismiss()

                            snackbarHolder.snackbar = createLongSnackbarText(MainApplication.context, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                            snackbarHolder.snackbar?.show()
                            // The cached object reaches the RefreshTrigger the same way a fresh
                            // response would.
                            result.success(RefreshTrigger(callback))
                        }

                        is Result.Failure<*> ->
                            result.success(RefreshTrigger(callback))
                    }
                } else {
                    // For AddMessage and DeleteMessage the result is always a Failure carrying the
                    // fixed unavailable text, whatever errorMessage holds.
                    Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")).success(RefreshTrigger(callback))
                }
            }
        }
    }
}
