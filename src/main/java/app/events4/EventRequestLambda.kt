/*
 * Handles the completion of one HTTP request for the endpoint in eventId and delivers a result to
 * the caller's callbacks. On failure it picks a user-facing message from the error text. Unless
 * the endpoint is a mutating one, it then tries a cached response and parses it as ProfileRequest.
 * On success the live result is dispatched and then written to the cache, and UserEvents responses
 * are also stored through CacheManager.putUserEvent.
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
import app.model.ProfileRequest
import app.model.EventsRequest
import app.network.HttpClient
import app.preferences.PreferenceUtils
import app.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Ref

/**
 * Passed as a function value: invoke receives the request, the response and the parsed Result.
 * snackbarHolder supplies baseUrl for the log line and holds the snackbar shown when a cached
 * response replaces a failed one.
 */
class EventRequestLambda(
    val snackbarHolder: ApiClient,
    val eventId: String,
    val onSuccessCallback: (Any?) -> Unit,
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

            // The message is boxed in a Ref so the run block further down can read it as the
            // failure text.
            val objRef = Ref.ObjectRef<String>()
            objRef.element =
                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // Checks run in order and the first match wins. For example, "Unable to resolve host
            // x" and "HTTP 404" both keep the default text set above, while "HTTP 500" gets the
            // server-error text.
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
                // The endpoint name is the part of eventId before "?", so "UserEvents?page=2"
                // gives "UserEvents". For names other than the five listed, a cache adapter is
                // built from the tempDir preference.
                val tempDir =
                    PreferenceUtils(MainApplication.context).read("tempDir")
                val config = ClientConfig()
                val res = CacheManager.CacheConfigurer.instance
                    .createAndConfigure(tempDir, config)
                val adapter = CallbackAdapter(res)
                val finalUrl = StringBuilder()
                // When no cached string comes back, dialog stays null and the failure path below
                // is taken.
                val (strJson, error) = HttpClient.send<String>(
                    eventId,
                    finalUrl,
                    eventId,
                    "eventId=",
                    "",
                    adapter
                )
                if (strJson != null) Gson().fromJson<ProfileRequest>(
                    strJson,
                    ProfileRequest::class.java
                ) else null
            }
            // AddMessage and DeleteMessage always fail with the fixed text. The other mutating
            // names fail with objRef's message because their dialog is null. Any other endpoint
            // succeeds only if a cached ProfileRequest was parsed.
            val ex =
                if (eventId.substringBefore("?")
                    == "AddMessage" || eventId.substringBefore("?")
                    == "DeleteMessage"
                ) Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                else
                    dialog?.let {
                        Result.Success(it)
                    } ?: run {
                        val v =
                            Exception(objRef.element)
                        Result.Failure(v)
                    }
            if (ex is Result.Success<*>) {
                // The old snackbar is dismissed before the new long one replaces it, so the holder
                // shows at most one.
                snackbarHolder.snackbar?.dismiss()
                snackbarHolder.snackbar =
                    MainApplication.context.createLongSnackbarText("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                snackbarHolder.snackbar?.show()
                // The same result goes to both dispatcher entry points, wrapping the caller's two
                // callbacks in ResultRouter and errorCallback in ExceptionMessageForwarder.
                ResultDispatcher.onSuccess(
                    ex,
                    ResultRouter(
                        onSuccessCallback,
                        errorCallback
                    )
                )
                ResultDispatcher.onFailure(ex, ExceptionMessageForwarder(errorCallback))
            } else if (ex is Result.Failure<*>) {

                ResultDispatcher.onSuccess(
                    ex,
                    ResultRouter(
                        onSuccessCallback,
                        errorCallback
                    )
                )
                ResultDispatcher.onFailure(ex, ExceptionMessageForwarder(errorCallback))
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            // The live result is dispatched before any cache step, so the callbacks already have
            // it even if the cache write throws.
            ResultDispatcher.onSuccess(
                result,
                ResultRouter(
                    onSuccessCallback,
                    errorCallback
                )
            )
            ResultDispatcher.onFailure(result, ExceptionMessageForwarder(errorCallback))
            val tempDir =
                PreferenceUtils(MainApplication.context).read("tempDir")
            val config = ClientConfig()
            val res =
                CacheManager.CacheConfigurer.instance.createAndConfigure(
                    tempDir,
                    config
                )
            val adapter = CallbackAdapter(res)
            // The cache key comes from EventIdBuilder, built from the same arguments
            // HttpClient.send gets in the failure branch.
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
                // The cast throws ClassCastException if a UserEvents response's content is not an
                // EventsRequest.
                manager.putUserEvent(
                    eventId,
                    result.content as EventsRequest,
                )
            }
        }


    }
}
