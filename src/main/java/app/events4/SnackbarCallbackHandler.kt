package app.events4

import android.util.Log
import app.util.EventIdBuilder
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.success
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.NewsForReadRequest
import app.prefs.PreferenceUtils
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda

/**
 * Same failure and cache flow as SnackbarEventHandler, but every outcome is also handed to
 * callback through ResultDispatcher. The cached fallback is parsed as NewsForReadRequest.
 */
class SnackbarCallbackHandler(private val snackbarState: ApiClient,private val eventId: String, private val callback: (Any?) -> Unit) :
    Lambda<Unit>(3), Function3<Request, Response, Result<*, *>, Unit> {
    override fun invoke(request: Request, response: Response, result: Result<*, *>) {
        Log.d("HTTP", "REQUEST ".toString() + "success ".toString() + snackbarState.baseUrl + "$eventId")
        if (result is Result.Failure) {
            Log.d("HTTP", "Result.Failure " + result.error)
            val ex = result.error
            val exception = ex.message
            var informationMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // The checks run in order and the first substring found wins. A message that is null
            // or matches nothing keeps the default text.
            if(exception != null && exception.contains("Unable to resolve host")){
                informationMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }else if (exception != null && exception.contains("502", true)){
                informationMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }else if (exception != null && exception.contains("500", true)){
                informationMessage = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
            }else if (exception != null && exception.contains("404", true)){
                informationMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }
            // This stays null for requests that modify data (AddMessage, AddMetric,
            // SwitchFavorite, DeleteMessage, EditMessage). Those requests are never answered from
            // the cache, so for them the else branch below always ends in a Failure.
            var exception2 : NewsForReadRequest? = null
            // Fall back to the cached response unless the request modifies data
            if (eventId.substringBefore("?") != "AddMessage" &&
                eventId.substringBefore("?") != "AddMetric" &&
                eventId.substringBefore("?") != "SwitchFavorite" &&
                eventId.substringBefore("?") != "DeleteMessage" &&
                eventId.substringBefore("?") != "EditMessage"
            ) {
                val tempDir = PreferenceUtils.readString(MainApplication.context, "tempDir")
                // This reads the cached body stored under the key "eventId=<eventId>". It must
                // match the key written in the success branch.
                val events = CacheBuilder.config(tempDir, StringDataConvertible()).build().get(
                    EventIdBuilder.build(eventId, StringBuilder(), eventId, "eventId=", "")
                )
                val f = events.component1()
                events.component2()
                exception2 = if (f != null) Gson().fromJson(f as String, NewsForReadRequest::class.java) else null
            }
            when {
                // AddMessage and DeleteMessage always report a fixed failure to the caller, even
                // when a cached copy was loaded.
                eventId.substringBefore("?") == "AddMessage" -> Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")).success(
                    FlaggedValueCallback(callback)
                )
                eventId.substringBefore("?") == "DeleteMessage" -> Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")).success(
                    FlaggedValueCallback(callback)
                )
                else -> {
                    val ex: Function0<Exception?> = { Exception(informationMessage) }
                    // A cached copy turns the failure into a Success for the caller. The snackbar
                    // still tells the user the server was unreachable.
                    val e: Result<*, *> = if (exception2 != null) Result.Success(exception2) else Result.Failure(ex() as Exception)
                    when (e) {
                        is Result.Success -> {
                            snackbarState.snackbar?.dismiss()
                            snackbarState.snackbar = createLongSnackbarText(
                                MainApplication.context, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            )
                            snackbarState.snackbar?.show()

                            // The snackbar is shown before dispatch, so the user sees the notice
                            // even if callback throws.
                            e.success(FlaggedValueCallback(callback))
                        }
                        is Result.Failure -> {
                            e.success(FlaggedValueCallback(callback))
                        }
                    }
                }
            }

        } else {
            Log.d("HTTP", "REQUEST result " + result)
            // The caller gets the live result before it is cached. If the cache write fails, the
            // callback has already run.
            result.success(FlaggedValueCallback(callback))
            // Cache the response under its request key
            val tempDir = PreferenceUtils.readString(MainApplication.context, "tempDir")
            val d = Gson().toJson(result.get())
            val t = EventIdBuilder.build(eventId, StringBuilder(), eventId, "eventId=", "")
            val events = CacheBuilder.config(tempDir, StringDataConvertible()).build().put(
                t, d
            )
            val f = events.component1()
            events.component2()

            when (eventId.substringBefore("?")) {
                "UserEvents" -> {
                    // Only UserEvents responses are also stored through putUserEvent. This line
                    // expects result.value() to be an EventsRequest.
                    CacheManager<EventsRequest>().putUserEvent(eventId, result.get() as EventsRequest)
                }
            }
        }
    }
}
