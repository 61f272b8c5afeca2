/*
 * Handles the completion of one HTTP request identified by eventId, receiving the request,
 * response and result. A success is handed to RetryOnSuccessHandler and ExceptionMessageCallback,
 * then serialized with Gson into a file cache under a key built from eventId. On failure it
 * chooses a user message from the exception text and, for read-only actions, tries the cached JSON
 * as a fallback. A fallback hit swaps the snackbar held by snackbarHolder before delivering the
 * cached data. A miss, or a mutating action, ends in onError.
 */
package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.SendRequest
import com.github.kittinunf.fuel.core.Request as HttpRequest
import com.github.kittinunf.fuel.core.Response as HttpResponse
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.util.EventIdBuilder
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda

/**
 * snackbarHolder supplies baseUrl for logging and owns the one snackbar slot that the fallback
 * path replaces; me and invocationCount are only forwarded to RetryOnSuccessHandler.
 */
class EventRequestHandler11(val snackbarHolder: ApiClient, val eventId: String, val onSuccess: () -> Unit, val me: StockEventRepository, val invocationCount: Int, val onError: (String?) -> Unit) : Lambda<Unit>(3), Function3<HttpRequest, HttpResponse, Result<*, Exception>, Unit> {
    override fun invoke(request: HttpRequest, httpResponse: HttpResponse, resultAlt: Result<*, Exception>) {
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}$eventId")

        // Anything that is not Result.Failure falls to the else branch and is treated as success,
        // so resultAlt.get() there returns the value.
        when (resultAlt) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${resultAlt.error}")
                val ex = resultAlt.error
                var text =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                // The checks run in order: a message containing "HTTP 500" passes the host and
                // "502" tests and gets the server-error text, while one containing both "502" and
                // "500" gets the "502" text.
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

                var resultdata1: SendRequest? = null
                // The action name is the text before "?", or the whole eventId when there is none;
                // for these five mutating actions resultdata1 stays null and no cache read
                // happens.
                if (eventId.substringBefore("?") == "AddMessage" || eventId.substringBefore("?") == "AddMetric" || eventId.substringBefore("?") == "SwitchFavorite" || eventId.substringBefore("?") == "DeleteMessage" || eventId.substringBefore("?") == "EditMessage") {
                    // requests that change data are not answered from the cache
                } else {
                    // The cache lives under MainApplication.tempDir with string conversion;
                    // component1() yields the stored JSON for the built key, or null when nothing
                    // is cached.
                    val strJson =
                        CacheBuilder.config(MainApplication.tempDir, StringDataConvertible(), CacheManager.CacheConfigurer).build().get(EventIdBuilder.buildEventId(eventId)).component1()
                    resultdata1 = if (strJson != null) Gson().fromJson(
                        strJson,
                        SendRequest::class.java
                    ) else null
                }


                // AddMessage and DeleteMessage always end with a fixed failure message, ignoring
                // the text chosen above; only the failure callback fires.
                if (eventId.substringBefore("?") == "AddMessage" || eventId.substringBefore(
                        "?"
                    ) == "DeleteMessage"
                ) {

                    val returnData = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    returnData.success(RetryOnSuccessHandler(onSuccess, me, invocationCount, onError))
                    returnData.failure(ExceptionMessageCallback(onError))

                } else {
                    // fall back to the cached response, if there is one
                    val resultdata =
                        Result.of<Any?>(resultdata1) { Exception(text) }

                    // Result.of turns a null resultdata1 into a Failure carrying text, so
                    // "AddMetric?id=7" or a cache miss reaches onError, while a cache hit becomes
                    // a Success.
                    when (resultdata) {
                        is Result.Success -> {
                            // Dismissing the previous snackbar first keeps only one on screen, and
                            // the new one warns that the server is unavailable even though cached
                            // data follows.
                            snackbarHolder.snackbar?.dismiss()

                            snackbarHolder.snackbar = MainApplication.currentActivity.createLongSnackbarText("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                            snackbarHolder.snackbar?.show()

                            resultdata.success(RetryOnSuccessHandler(onSuccess, me, invocationCount, onError))
                            resultdata.failure(ExceptionMessageCallback(onError))
                        }
                        is Result.Failure -> {
                            resultdata.success(RetryOnSuccessHandler(onSuccess, me, invocationCount, onError))
                            resultdata.failure(ExceptionMessageCallback(onError))
                        }
                    }
                }
            }
            else -> {
                Log.d("HTTP", "REQUEST result $resultAlt")

                resultAlt.success(RetryOnSuccessHandler(onSuccess, me, invocationCount, onError))
                resultAlt.failure(ExceptionMessageCallback(onError))
                // Storing runs after the handlers, under the same key the failure path reads, so a
                // later failure of this request can be served from this JSON.
                CacheBuilder.config(MainApplication.tempDir, StringDataConvertible(), CacheManager.CacheConfigurer).build().put(EventIdBuilder.buildEventId(eventId), Gson().toJson(resultAlt.get())).also {
                    if (eventId.substringBefore("?") == "UserEvents") {
                        // UserEvents responses are also kept by CacheManager; the cast requires
                        // the success value to be an EventsRequest.
                        CacheManager<EventsRequest>().putUserEvent(eventId, resultAlt.get() as EventsRequest)
                    }
                }
            }
        }
    }
}
