/*
 * Handles the end of an event HTTP request and passes the outcome to question and error callbacks.
 * On success the result is dispatched to EventResultCallback and ExceptionMessageCallback2, then
 * handed to a cache built from the "tempDir" preference, and UserEvents responses are also stored
 * through CacheManager.putUserEvent. On failure a Russian user-facing text is chosen from the
 * error message. For requests that do not change data, a cached QuestionsMessageRequest is looked
 * up and, if found, dispatched as a success along with a long snackbar. Requests are told apart by
 * the part of eventName before "?".
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.core.MessageUtilsKt
import app.dialogs.AppUtil
import app.dispatch.ResultDispatcher
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.requireNonNullValue
import app.http.HttpRequest
import app.http.HttpResponse
import app.http.client.HttpClient
import app.ids.EventIdBuilder
import app.model.EventsRequest
import app.model.Helpers
import app.model.Question
import app.model.QuestionsMessageRequest
import app.prefs.PreferenceUtils
import app.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda

internal class EventRequestHandler2(
    private val apiClient: ApiClient,
    private val eventName: String,
    private val onQuestion: (Question) -> Unit,
    private val onError: (String?) -> Unit
) : Lambda<Unit>(3), Function3<HttpRequest, HttpResponse, Result<*>, Unit> {

    override fun invoke(request: HttpRequest, response: HttpResponse, result: Result<*>) {
        androidx.recyclerview.widget.f_2.g(
            StringBuilder("REQUEST success ").append(apiClient.baseUrl),
            eventName,
            "HTTP"
        )
        if (result is Result.Failure<*>) {
            val builder = StringBuilder("Result.Failure ")
            androidx.recyclerview.widget.f_2.f(result.error, builder, "HTTP")
            val errorMessage = result.error.message
            // Default when the error message is null or matches none of the checks below. The
            // checks run in order and the first match wins, so a message holding both "502" and
            // "500" gets the unavailable text, not the server-error one.
            var error =
                android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            // The host check is a case-sensitive prefix test, while the status codes are
            // case-insensitive substring tests anywhere in the message.
            if (errorMessage != null && errorMessage.startsWith("Unable to resolve host", false)) {
                error =
                    android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            } else if (errorMessage != null && errorMessage.contains("502", true)) {
                error =
                    android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            } else if (errorMessage != null && errorMessage.contains("500", true)) {
                error =
                    android.support.v4.media.a_2.i("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
            } else if (errorMessage != null && errorMessage.contains("404", true)) {
                error =
                    android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            }
            // Stays null for data-changing requests and when no cached string is found, which
            // sends the code down the Failure path below.
            var errorx: QuestionsMessageRequest? = null
            // Requests that change data get no cached fallback
            if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "AddMetric"
                &&
                eventName.substringBefore("?") != "SwitchFavorite" &&
                eventName.substringBefore("?") != "DeleteMessage" &&
                eventName.substringBefore("?") != "EditMessage"
            ) {
                // Built the same way as in the success branch below, from the "tempDir" preference
                // and a fresh ClientConfig.
                val tempDir =
                    PreferenceUtils.d(MainApplication.a, "tempDir")
                val callback =
                    Helpers.f(
                        CacheManager.CacheConfigurer.instance, "construct",
                        tempDir, ClientConfig()
                    )
                val cacheManager =
                    CallbackAdapter<QuestionsMessageRequest>(callback)
                val key = eventName
                val event =
                    HttpClient.a(
                        eventName,
                        StringBuilder(),
                        key,
                        "eventId=",
                        "",
                        cacheManager
                    )
                // When the returned string is null, errorx stays null; otherwise the JSON is
                // parsed with Gson into a QuestionsMessageRequest.
                val strJson = event.a() as String?
                event.b()
                if (strJson != null)
                    errorx =
                        Gson().fromJson(strJson, QuestionsMessageRequest::class.java)
            }
            // AddMetric, SwitchFavorite and EditMessage skip the cache but still reach here with
            // errorx null, so they get the status-chosen error. Only AddMessage and DeleteMessage
            // take the fixed unavailable message in the else branch, even on a 500.
            if (eventName.substringBefore("?") != "AddMessage" &&
                eventName.substringBefore("?") != "DeleteMessage"
            ) {
                val fail: () -> Exception = { error }
                // A cached response becomes a Success, so callers get the stored questions instead
                // of an error. Without one, the exception chosen above is wrapped as a Failure.
                val prevError: Result<QuestionsMessageRequest> = if (errorx != null) {
                    Result.Success(errorx)
                } else {
                    val e = fail()
                    Result.Failure(e)
                }
                if (prevError is Result.Success<*>) {
                    // drop the previous snackbar before showing a new one
                    apiClient.snackbar?.b(3)
                    // Created only on the cached path and kept on apiClient, so the next failure
                    // can drop it first.
                    apiClient.snackbar =
                        MessageUtilsKt.createLongSnackbarText(
                            MainApplication.c,
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        )
                    apiClient.snackbar?.o()
                    // Both dispatch calls get the same Result. EventResultCallback sends a
                    // QuestionsMessageRequest to onQuestion or onError according to its result
                    // flag, and ExceptionMessageCallback2 forwards an exception message to
                    // onError.
                    ResultDispatcher.K(prevError, EventResultCallback(onQuestion, onError))
                    ResultDispatcher.p(
                        prevError,
                        ExceptionMessageCallback2(onError)
                    )
                } else if (prevError is Result.Failure<*>) {
                    ResultDispatcher.K(prevError, EventResultCallback(onQuestion, onError))
                    ResultDispatcher.p(
                        prevError,
                        ExceptionMessageCallback2(onError)
                    )
                }
            } else {
                val prevError =
                    Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                ResultDispatcher.K(prevError, EventResultCallback(onQuestion, onError))
                ResultDispatcher.p(prevError, ExceptionMessageCallback2(onError))
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            ResultDispatcher.K(result, EventResultCallback(onQuestion, onError))
            ResultDispatcher.p(result, ExceptionMessageCallback2(onError))
            val tempDir =
                PreferenceUtils.d(MainApplication.a, "tempDir")
            val callback =
                Helpers.f(
                    CacheManager.CacheConfigurer.instance, "construct",
                    tempDir, ClientConfig()
                )
            val cacheManager =
                CallbackAdapter<QuestionsMessageRequest>(callback)
            val key = eventName
            val event =
                AppUtil.encodeRequest(
                    result.requireNonNullValue(
                        key,
                        "key",
                        "result"
                    ), cacheManager,
                    EventIdBuilder.c(key, StringBuilder(), key, "eventId=", "")
                )
            val strJson = event.a() as String?
            event.b()
            // Only UserEvents responses are also saved through putUserEvent, stored under the full
            // eventName including any query part, even though the comparison uses only the part
            // before "?".
            if (eventName.substringBefore("?") == "UserEvents") {
                CacheManager().putUserEvent(
                    eventName,
                    result.c() as EventsRequest
                )
            }
        }
    }
}
