/*
 * Handles the completion of one HTTP request identified by eventId, using the project's own
 * request, response and Result types. Successes go to onSuccess and onError through
 * succeedResponse and peekError, and then their value is passed with eventId to
 * AppUtil.encodeRequest. On failure a user message is picked from the exception text. Read-only
 * actions try AppUtil.sendRequest(eventId) as a fallback, which is shown through the snackbar held
 * by snackbarHolder. Mutating actions, or a missing fallback, end in onError.
 */
package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.SendRequest
import app.network.HttpRequest
import app.network.HttpResponse
import app.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda

class EventRequestLambda(val snackbarHolder: ApiClient, val eventId: String, val onSuccess: () -> Unit, val onError: (String?) -> Unit) : Lambda<Unit>(3), Function3<HttpRequest, HttpResponse, Result<*, Exception>, Unit> {
    override fun invoke(request: HttpRequest, httpResponse: HttpResponse, result: Result<*, Exception>) {
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}$eventId")
        // Any result other than Result.Failure takes the else branch, where result.get() is
        // expected to hold the response value.
        when (result) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${result.exception}")
                val ex = result.exception
                var text =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                // For example, "HTTP 500" fails the host and "502" tests and gets the server-error
                // text; messages matching none keep the default.
                if (ex.message?.startsWith("Unable to resolve host", false) == true) {
                    text =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else if (ex.message?.contains("502", true) == true) {
                    text =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else if (ex.message?.contains("500", true) == true) {
                    text =
                        "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                } else if (ex.message?.contains("404", true) == true) {
                    text =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                }


                var resultdata1: Any? = null
                // Only the text before "?" is compared, so "EditMessage?id=3" skips the
                // AppUtil.sendRequest lookup and leaves resultdata1 null.
                if (eventId.substringBefore("?") == "AddMessage" || eventId.substringBefore("?") == "AddMetric" || eventId.substringBefore("?") == "SwitchFavorite" || eventId.substringBefore("?") == "DeleteMessage" || eventId.substringBefore("?") == "EditMessage") {
                    // requests that change data are not answered from the cache
                } else {
                    // The lookup value is read as a JSON string; null leaves nothing to fall back
                    // on, otherwise Gson parses it into SendRequest.
                    val strJson =
                        AppUtil.sendRequest(eventId).value() as String?
                    resultdata1 = if (strJson != null) Gson().fromJson(
                        strJson,
                        SendRequest::class.java
                    ) else null
                }

                // AddMessage and DeleteMessage always report the fixed unavailable message,
                // regardless of the text chosen above.
                if (eventId.substringBefore("?") == "AddMessage" || eventId.substringBefore(
                        "?"
                    ) == "DeleteMessage"
                ) {
                    val returnData = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    returnData.succeedResponse(onSuccess, onError)
                    returnData.peekError(onError)
                } else {
                    // fall back to the cached response, if there is one
                    val resultdata = Result.of<Any?, Exception>(resultdata1) { Exception(text) }

                    // A null resultdata1 becomes a Failure carrying text, while parsed fallback
                    // data becomes a Success.
                    when (resultdata) {
                        is Result.Success -> {
                            // The old snackbar is dismissed before a new one is stored, so
                            // snackbarHolder keeps a single visible warning while fallback data is
                            // delivered.
                            snackbarHolder.snackbar?.dismiss()

                            snackbarHolder.snackbar = MainApplication.currentActivity.createLongSnackbarText("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                            snackbarHolder.snackbar?.show()

                            resultdata.succeedResponse(onSuccess, onError)
                            resultdata.peekError(onError)
                        }
                        is Result.Failure -> {
                            resultdata.succeedResponse(onSuccess, onError)
                            resultdata.peekError(onError)
                        }
                    }
                }
            }
            else -> {
                Log.d("HTTP", "REQUEST result $result")
                result.succeedResponse(onSuccess, onError)
                result.peekError(onError)

                // The callbacks run before storing. For UserEvents the value must also be an
                // EventsRequest, since it is cast before CacheManager.putUserEvent.
                AppUtil.encodeRequest(result.requireNonNullValue(eventId, "key"), eventId).also {
                    if (eventId.substringBefore("?") == "UserEvents") {
                        CacheManager().putUserEvent(eventId, result.get() as EventsRequest)
                    }
                }
            }
        }
    }
}
