/*
 * Handles the completion of an HTTP request for the endpoint in eventId and shares a mutable
 * integer box, dispatcher, and eventsHelper with the success handler. A failed request gets a
 * message chosen from its error text. Non-mutating endpoints then fall back to a cached response
 * parsed as DiaryUser. A successful response is dispatched first, then cached, and UserEvents
 * responses are also stored per eventId.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.dispatch.ResultDispatcher
import app.eventid.EventIdBuilder
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.http.HttpRequest
import app.http.HttpResponse
import app.model.DiaryUser
import app.model.EventsRequest
import app.network.HttpClient
import app.preferences.PreferenceUtils
import app.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Ref

/**
 * Invoked by the HTTP layer as a three-argument function. dispatcher is a Ref.IntRef, so
 * EventsLoadHandler instances built here all work on the one boxed integer owned by the caller,
 * not on a copy.
 */
class EventRequestWithSyncLambda(
    val snackbarHolder: ApiClient,
    val eventId: String,
    val onSuccessCallback: (Any?) -> Unit,
    val eventsHelper: DiaryRepository,
    val dispatcher: Ref.IntRef,
    val errorCallback: (String) -> Unit
) : (HttpRequest, HttpResponse, Result<*>) -> Unit {
    override fun invoke(request: HttpRequest, response: HttpResponse, result: Result<*>) {
        Log.d(
            "HTTP",
            "REQUEST success ${snackbarHolder.baseUrl}$eventId"
        )
        if (result is Result.Failure<*>) {
            Log.d("HTTP", "Result.Failure ${result.error}")
            val message = result.error.message ?: ""

            // Held in a Ref because the run block below reads the chosen text after the branch
            // assigns it.
            val objRef = Ref.ObjectRef<String>()
            objRef.element =
                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // Only the first matching test applies. "Unable to resolve host", "502" and "404"
            // leave the default text unchanged, and "500" alone switches to the server-error text;
            // a message with both "502" and "500" keeps the default.
            if (message.startsWith("Unable to resolve host")) {
                objRef.element =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else if (message.contains("502", true)) {
                objRef.element =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else if (message.contains("500", true)) {
                objRef.element =
                    "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
            } else if (message.contains("404", true)) {
                objRef.element =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }
            // Mutating requests never fall back to a cached response
            val dialog = if (eventId.substringBefore("?")
                        == "AddMessage"
                        || eventId.substringBefore("?")
                        == "AddMetric"
                        || eventId.substringBefore("?")
                        == "SwitchFavorite"
                        || eventId.substringBefore("?")
                        == "DeleteMessage"
                        || eventId.substringBefore("?")
                        == "EditMessage"
                ) null else {
                // Reached only when the part of eventId before "?" is not one of the five mutating
                // names. The cache directory comes from the tempDir preference.
                val tempDir =
                    PreferenceUtils(MainApplication.context).read("tempDir")
                val config = ClientConfig()
                val res = CacheManager.CacheConfigurer.instance
                    .createAndConfigure(tempDir, config)
                val adapter = CallbackAdapter(res)
                val finalUrl = StringBuilder()
                val (strJson, error) = HttpClient.send<String>(
                    eventId,
                    finalUrl,
                    eventId,
                    "eventId=",
                    "",
                    adapter
                )
                // A missing cached string, where strJson is null, leaves dialog null.
                if (strJson != null) Gson().fromJson<DiaryUser>(
                    strJson,
                    DiaryUser::class.java
                ) else null
            }
            // AddMessage and DeleteMessage fail with a fixed text regardless of the error.
            // AddMetric, SwitchFavorite and EditMessage fail with objRef's text. Other endpoints
            // become a Success wrapping the cached DiaryUser when one was found.
            val ex =
                if (eventId.substringBefore("?") ==
                    "AddMessage" || eventId.substringBefore("?") ==
                    "DeleteMessage"
                ) Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                else
                    dialog?.let {
                        Result.Success(it)
                    } ?: run {
                        val exception =
                            Exception(objRef.element)
                        Result.Failure(exception)
                    }
            if (ex is Result.Success<*>) {
                // Before a new long snackbar is shown for the cached fallback, the current one is
                // dismissed and replaced, leaving a single snackbar on the holder.
                snackbarHolder.snackbar?.dismiss()
                snackbarHolder.snackbar =
                    MainApplication.context.createLongSnackbarText("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")

                snackbarHolder.snackbar?.show()
                // Each result is passed to both onSuccess and onFailure. The success side uses
                // EventsLoadHandler with eventsHelper and the shared counter, and the failure side
                // uses ErrorMessageForwarder with errorCallback.
                ResultDispatcher.onSuccess(
                    ex, EventsLoadHandler(
                        onSuccessCallback,
                        eventsHelper, dispatcher
                    )
                )
                ResultDispatcher.onFailure(
                    ex,
                    ErrorMessageForwarder(errorCallback)
                )
            } else if (ex is Result.Failure<*>) {
                ResultDispatcher.onSuccess(
                    ex, EventsLoadHandler(
                        onSuccessCallback,
                        eventsHelper, dispatcher
                    )
                )
                ResultDispatcher.onFailure(
                    ex,
                    ErrorMessageForwarder(errorCallback)
                )
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            // Callbacks receive the live result before the cache write, so a throwing cache step
            // comes after delivery.
            ResultDispatcher.onSuccess(
                result, EventsLoadHandler(
                    onSuccessCallback,
                    eventsHelper, dispatcher
                )
            )
            ResultDispatcher.onFailure(result, ErrorMessageForwarder(errorCallback))
            val tempDir =
                PreferenceUtils(MainApplication.context).read("tempDir")
            val config = ClientConfig()
            val res =
                CacheManager.CacheConfigurer.instance.createAndConfigure(
                    tempDir,
                    config
                )
            val adapter = CallbackAdapter(res)
            // The key is built by EventIdBuilder from the same eventId arguments the fallback
            // lookup passes to HttpClient.send.
            val (strJson, error) = AppUtil.encodeRequest(
                requireNonNullValue(
                    result,
                    eventId, "key", "result"
                ),
                adapter,
                EventIdBuilder.build(eventId, StringBuilder(), eventId, "eventId=", "")
            )
            if (eventId.substringBefore("?")
                == "UserEvents"
            ) {
                val manager = CacheManager()
                // Casting content to EventsRequest throws ClassCastException for any other content
                // type.
                manager.putUserEvent(
                    eventId,
                    result.content as EventsRequest,
                )
            }
        }
    }
}
