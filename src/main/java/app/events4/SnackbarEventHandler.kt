/*
 * Handles completion of a Fuel request for one endpoint key and reports problems through
 * snackbars, with no callback to notify. On failure it picks a message from the exception text.
 * For endpoints that do not change data, it reads the cached JSON from a Fuse string cache in
 * tempDir and parses it as Login. A cache hit shows the unavailable snackbar, and a miss shows the
 * chosen message. On success it serializes the value to JSON and stores it under the same key, so
 * later failures can read it back.
 */
package app.events4

import android.util.Log
import app.util.EventIdBuilder
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.Login
import app.prefs.PreferenceUtils
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda

class SnackbarEventHandler(private val snackbarState: ApiClient, private val eventId: String) :
    Lambda<Unit>(3), Function3<Request, Response, Result<*, *>, Unit> {
    override fun invoke(request: Request, response: Response, result: Result<*, *>) {
        Log.d("HTTP", "REQUEST ".toString() + "success ".toString() + snackbarState.baseUrl + "$eventId")

        if (result is Result.Failure) {
            // Handle network error
            Log.d("HTTP", "Result.Failure " + result.error)
            val ex= result.error
            val exception1 = ex.message
            var exception2 : Any? = null
            var informationMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // The first match wins. Only a "500" in the text, with no host-resolution error and no
            // "502", yields the server-error message. A null message keeps the default.
            if(exception1 != null && exception1.contains("Unable to resolve host")){
                informationMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }else if (exception1 != null && exception1.contains("502", true)){
                informationMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }else if (exception1 != null && exception1.contains("500", true)){
                informationMessage = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
            }else if (exception1 != null && exception1.contains("404", true)){
                informationMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }
            // Fall back to the cached response unless the request modifies data
            if (eventId.substringBefore("?") != "AddMessage" &&
                eventId.substringBefore("?") != "AddMetric" &&
                eventId.substringBefore("?") != "SwitchFavorite" &&
                eventId.substringBefore("?") != "DeleteMessage" &&
                eventId.substringBefore("?") != "EditMessage"
            ) {
                val tempDir = PreferenceUtils.readString(MainApplication.context, "tempDir")
                // The key comes from EventIdBuilder with the "eventId=" prefix. The success branch
                // writes with the same call, so the entry read here is the one stored after the
                // last successful call.
                val events = CacheBuilder.config(tempDir, StringDataConvertible()).build().get(
                    EventIdBuilder.build(eventId, StringBuilder(), eventId, "eventId=", "")
                )
                // component1 is the cached string, or null when the lookup failed. component2 is
                // the error and is not used.
                val f = events.component1()
                events.component2()
                // Any non-null parse result makes e a Success below.
                exception2 = if (f != null) Gson().fromJson(f as String, Login::class.java) else null
            }
            when {
                eventId.substringBefore("?") == "AddMessage" -> Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                eventId.substringBefore("?") == "DeleteMessage" -> Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                else -> {
                    val ex: Function0<Exception?> = { Exception(informationMessage) }
                    // For example, a failed "Events?page=2" with "HTTP 500" in the text and no
                    // cache entry becomes a Failure. The snackbar then shows the server-error
                    // message.
                    val e: Result<*, *> = if (exception2 != null) Result.Success(exception2) else Result.Failure(ex() as Exception)
                    when (e) {
                        is Result.Success -> {
                            snackbarState.snackbar?.dismiss()
                            snackbarState.snackbar = createLongSnackbarText(
                                MainApplication.context, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            )
                            snackbarState.snackbar?.show()
                        }
                        is Result.Failure -> {
                            snackbarState.snackbar?.dismiss()
                            snackbarState.snackbar = createLongSnackbarText(
                                MainApplication.context, informationMessage
                            )
                            snackbarState.snackbar?.show()
                        }
                    }
                }
            }

        } else {
            Log.d("HTTP", "REQUEST result " + result)
            // Cache the response under its request key
            val tempDir = PreferenceUtils.readString(MainApplication.context, "tempDir")
            // result.get() returns the success value, and Gson turns it into the JSON string that
            // is cached.
            val d = Gson().toJson(result.get())
            val t = EventIdBuilder.build(eventId, StringBuilder(), eventId, "eventId=", "")
            // put returns a Result, and its value is kept in f.
            val events = CacheBuilder.config(tempDir, StringDataConvertible()).build().put(
                t, d
            )
            val f = events.component1()
            events.component2()
            // Only UserEvents replies are also stored through putUserEvent, and the cast requires
            // an EventsRequest value.
            when (eventId.substringBefore("?")) {
                "UserEvents" -> {
                    CacheManager<EventsRequest>().putUserEvent(eventId, result.get() as EventsRequest)
                }
            }
        }
    }
}
