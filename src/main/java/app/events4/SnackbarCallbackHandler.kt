/*
 * Completes an HTTP request for one endpoint key and turns the outcome into a Result for the
 * supplied callback. On failure it picks a user message from the exception text. For endpoints
 * that do not change data, it then tries to read a cached NewsForReadRequest. It dispatches that
 * cached value after showing a snackbar, or dispatches a failure. On success it dispatches the
 * result first, then writes it to the disk cache, and also stores UserEvents replies through
 * CacheManager. The snackbar lives on the shared ApiClient, so each handler dismisses the previous
 * one before showing its own.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.core.HttpClient
import app.core.HttpRequest
import app.core.HttpResponse
import app.core.Result
import app.core.ResultDispatcher
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.NewsForReadRequest
import app.core.PreferenceUtils
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda

/**
 * eventId may carry a query string, and only the part before "?" selects the behaviour below, so
 * "AddMessage?id=3" is handled as AddMessage.
 */
class SnackbarCallbackHandler(private val snackbarState: ApiClient,private val eventId: String, private val callback: (Any?) -> Unit) :
    Lambda<Unit>(3), Function3<HttpRequest, HttpResponse, Result<Any?>, Unit> {
    override fun invoke(request: HttpRequest, response: HttpResponse, result: Result<Any?>) {
        Log.d("HTTP", "REQUEST ".toString() + "success ".toString() + snackbarState.baseUrl + "$eventId")
        if (result is Result.Failure<*>) {
            Log.d("HTTP", "Result.Failure " + result.exception)
            val ex = result.exception
            val exception = ex.message
            var informationMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // The checks run in order and the first match wins. Only a "500" in the text, with no
            // host-resolution error and no "502", yields the server-error message. Every other
            // case, including a null message, keeps the unavailable text.
            if(exception != null && exception.contains("Unable to resolve host")){
                informationMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }else if (exception != null && exception.contains("502", true)){
                informationMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }else if (exception != null && exception.contains("500", true)){
                informationMessage = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
            }else if (exception != null && exception.contains("404", true)){
                informationMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }
            var exception2 : NewsForReadRequest? = null
            // Fall back to the cached response unless the request modifies data
            if (eventId.substringBefore("?") != "AddMessage" &&
                eventId.substringBefore("?") != "AddMetric" &&
                eventId.substringBefore("?") != "SwitchFavorite" &&
                eventId.substringBefore("?") != "DeleteMessage" &&
                eventId.substringBefore("?") != "EditMessage"
            ) {
                // The cache is looked up with "eventId=" plus the full key, query included, so
                // different query strings use different entries.
                val tempDir = PreferenceUtils.readString(MainApplication.context, "tempDir")
                val events = HttpClient.request(
                    eventId,
                    baseUrl = "eventId=$eventId",
                    body = "",
                    CallbackAdapter(CacheManager.create(tempDir = tempDir, CacheManager.CacheConfigurer()))
                )
                val f = events.get()
                events.close()
                // A null cached value leaves exception2 null, which makes the else branch below
                // produce a failure.
                exception2 = if (f != null) Gson().fromJson(f as String, NewsForReadRequest::class.java) else null
            }
            when {
                // AddMessage and DeleteMessage always get the fixed unavailable failure, whatever
                // the exception said. AddMetric, SwitchFavorite and EditMessage also skip the
                // cache but fall into the else branch. There exception2 is still null, so they get
                // a failure carrying informationMessage.
                eventId.substringBefore("?") == "AddMessage" -> ResultDispatcher.dispatch(
                    Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")),
                    FlaggedValueCallback(callback)
                )
                eventId.substringBefore("?") == "DeleteMessage" -> ResultDispatcher.dispatch(
                    Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")),
                    FlaggedValueCallback(callback)
                )
                else -> {
                    val ex: Function0<Exception?> = ExceptionSupplier(informationMessage)
                    // The result is a Success only when the cache yielded a parsed value.
                    val e: Result<Any?> = if (exception2 != null) Result.Success(exception2) else Result.Failure(ex() as Exception)
                    when (e) {
                        is Result.Success -> {
                            // Cached data is delivered, but the user is still told the server is
                            // unavailable. The old snackbar is dismissed first so only one is
                            // shown.
                            snackbarState.snackbar?.dismiss()
                            snackbarState.snackbar = createLongSnackbarText(
                                MainApplication.context, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            )
                            snackbarState.snackbar?.show()

                            ResultDispatcher.dispatch(e, FlaggedValueCallback(callback))
                        }
                        is Result.Failure -> {
                            ResultDispatcher.dispatch(e, FlaggedValueCallback(callback))
                        }
                    }
                }
            }

        } else {
            Log.d("HTTP", "REQUEST result " + result)
            // The callback receives the live result before any cache write happens.
            ResultDispatcher.dispatch(result, FlaggedValueCallback(callback))
            // Cache the response under its request key
            val tempDir = PreferenceUtils.readString(MainApplication.context, "tempDir")
            val d = requireNonNullValue(result, eventId, "key", "result")
            val t = "eventId=$eventId"
            val events = encodeRequest(
                value = d, transform = CallbackAdapter(
                    CacheManager.create(tempDir = tempDir, CacheManager.CacheConfigurer())
                ), key = t
            )
            val f = events.get() as String?
            events.close()

            // Only UserEvents replies are also stored through putUserEvent, and the cast requires
            // the value to be an EventsRequest.
            when (eventId.substringBefore("?")) {
                "UserEvents" -> {
                    CacheManager().putUserEvent(eventId = eventId, result.value() as EventsRequest)
                }
            }
        }
    }
}
