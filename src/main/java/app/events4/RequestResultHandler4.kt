/*
 * Handles the outcome of an HTTP call to one endpoint of an ApiClient and turns it into the
 * onSuccess or onError callbacks. On success, the result is passed on, then serialized to JSON and
 * written to a disk cache keyed from the endpoint. On failure, the error text picks a user-facing
 * message. For read-style endpoints, a cached copy of an earlier response is looked up, and if one
 * is found it is delivered as a success while a snackbar is shown on the host.
 */
package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import app.util.EventIdBuilder
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.model.EventsRequest
import app.model.SendRequest
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import app.prefs.PreferenceUtils
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Implements the (Request, Response, Result) function shape, so an instance can be passed directly
 * where a Fuel response handler is expected.
 */
class RequestResultHandler4(
    private val host: ApiClient,
    private val endpoint: String,
    private val onSuccess: ()->Unit,
    private val onError: (String?)->Unit,
) : Function3<Request, Response, Result<*, *>, Unit> {
    override operator fun invoke(
        request: Request,
        response: Response,
        result: Result<*, *>
    ) {
        Log.d("HTTP", "REQUEST success ${host.baseUrl}$endpoint")
        when (result) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${result.error.message}")

                // The message is chosen by substring matches on the error text, checked in order.
                // For example, a message containing both "502" and "500" takes the 502 branch.
                val message = result.error.message
                var error = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                if (message != null) {
                    if (message.startsWith("Unable to resolve host")) {
                        error =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    } else if (message.contains("502", ignoreCase = true)) {
                        error =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    } else if (message.contains("500", ignoreCase = true)) {
                        error = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                    } else if (message.contains("404", ignoreCase = true)) {
                        error = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }
                }

                var sendRequest: SendRequest? = null
                // Strips the query, so "UserEvents?eventId=5" gives the method name "UserEvents"
                // used by the checks below.
                val method = endpoint.substringBefore("?")
                // Mutating requests never fall back to a cached response
                if (method != "AddMessage" && method != "AddMetric" &&
                    method != "SwitchFavorite" && method != "DeleteMessage" &&
                    method != "EditMessage"
                ) {
                    val tempDir = PreferenceUtils.readString(MainApplication.Companion, "tempDir")
                    val callbackAdapter = CacheBuilder.config(tempDir, StringDataConvertible()).build()
                    // Uses the same key that the success branch writes to, so only endpoints that
                    // have succeeded before can be found here.
                    val response = callbackAdapter.get(EventIdBuilder.build(endpoint, StringBuilder(), endpoint, "eventId=", ""))

                    // component1 is the cached value and component2 the cache error. A miss leaves
                    // strJson null, so sendRequest stays null.
                    val strJson = response.component1()
                    response.component2()
                    if(strJson != null)
                        sendRequest = Gson().fromJson(strJson, SendRequest::class.java)
                }
                val errorSupply = { Exception(error) }

                // A cached response becomes a Success. Without one, the failure carries the
                // message chosen above.
                val fail: Result<SendRequest, Exception> = sendRequest?.let { Result.Success(it) } ?: Result.Failure(errorSupply())
                // For these two methods the cached value is not used, and the failure always
                // carries the fixed message rather than the chosen one.
                if (method == "AddMessage" || method == "DeleteMessage") {
                    val failure = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    failure.success(UnitCallbackRouter(onSuccess, onError))
                    failure.failure { ExceptionMessageCallback3(onError).invoke(it) }
                } else if (fail is Result.Success) {
                    // The previous snackbar is dismissed before it is replaced, so the host keeps
                    // only one shown.
                    host.snackbar?.dismiss()

                    host.snackbar = createLongSnackbarText(MainApplication.context, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    )

                    host.snackbar?.show()
                    // Result.success and Result.failure each run their block only for the matching
                    // variant, so exactly one callback path fires.
                    fail.success(UnitCallbackRouter(onSuccess, onError))
                    fail.failure { ExceptionMessageCallback3(onError).invoke(it) }
                } else if (fail is Result.Failure) {
                    fail.success(UnitCallbackRouter(onSuccess, onError))
                    fail.failure { ExceptionMessageCallback3(onError).invoke(it) }
                }

            }
            else -> {
                Log.d("HTTP", "REQUEST result $result")
                // The callbacks run before caching, so the caller is notified even if the cache
                // write below throws.
                result.success(UnitCallbackRouter(onSuccess, onError))
                result.failure { ExceptionMessageCallback3(onError).invoke(it) }

                val tempDir = PreferenceUtils.readString(MainApplication.Companion, "tempDir")
                val callbackAdapter = CacheBuilder.config(tempDir, StringDataConvertible()).build()
                // Stores the JSON of the successful value under the key read back in the failure
                // branch.
                val strResult = callbackAdapter.put(
                    EventIdBuilder.build(endpoint, StringBuilder(), endpoint, "eventId=", ""),
                    Gson().toJson(result.get())
                )
                strResult.component1()
                strResult.component2()
                val method = endpoint.substringBefore("?")
                // User events are also kept through CacheManager. The cast assumes that this
                // endpoint's value is an EventsRequest.
                if (method == "UserEvents")
                    CacheManager<EventsRequest>().putUserEvent(
                        endpoint,
                        result.get() as EventsRequest
                    )
            }
        }
    }


}
