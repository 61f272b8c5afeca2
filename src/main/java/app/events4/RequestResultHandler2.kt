/*
 * Routes the outcome of an HTTP request made with the fuel library: values go to ResultHandler2
 * and errors to ExceptionMessageCallback2. On success the value is also written as JSON to a disk
 * cache under a key built from eventId, and UserEvents responses are also stored through
 * CacheManager. On failure a user message is picked from the error text. Except for a few
 * data-changing operations, cached JSON for the same key is then read back as a SendRequest and
 * delivered as the result, with a snackbar saying the server is unavailable.
 */
package app.events4

import app.prefs.PreferenceUtils
import android.util.Log
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.util.EventIdBuilder
import com.github.kittinunf.result.Result
import app.model.EventsRequest
import app.model.SendRequest
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.result.success
import com.github.kittinunf.result.failure
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuse.core.build

/**
 * Acts as the fuel response handler. holder supplies baseUrl for logging and holds the snackbar
 * slot, and the part of eventId before "?" names the operation.
 */
class RequestResultHandler2(val holder: ApiClient,
                            val eventId: String,
                            val resultCallback: () -> Unit,
                            val errorCallback: (String?) -> Unit) : Function3<Request, Response, Result<*, *>, Unit> {

    /**
     * Each call passes the outcome to the handlers through success and failure on a Result, and
     * each of those acts only when the Result is of the matching subtype.
     */
    override fun invoke(req: Request, _res: Response, result: Result<*, *>) {
        Log.d("HTTP", "REQUEST success " + holder.baseUrl + eventId)
        if (result is Result.Failure) {
            Log.e("HTTP", "Result.Failure " + result.error)
            val errorMessage = result.error.message
            var errorMsg = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            // The checks run in order, so a message containing both 502 and 500 takes the 502
            // branch. Only the 500 branch picks different text, and a null message keeps the
            // default.
            if (errorMessage != null && errorMessage.startsWith("Unable to resolve host")) {
                errorMsg = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            } else if (errorMessage != null && errorMessage.contains("502", true)) {
                errorMsg = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            } else if (errorMessage != null && errorMessage.contains("500", true)) {
                errorMsg = Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
            } else if (errorMessage != null && errorMessage.contains("404", true)) {
                errorMsg = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            }
            // Requests that change data are not answered from the cache
            val sendRequest: SendRequest? =
                if ((eventId.substringBefore("?") != "AddMessage"
                            && eventId.substringBefore("?") != "AddMetric"
                            && eventId.substringBefore("?") != "SwitchFavorite"
                            && eventId.substringBefore("?") != "DeleteMessage"
                            && eventId.substringBefore("?") != "EditMessage")
                ) {
                    // tempDir is read from preferences on every call. The key is built exactly as
                    // in the success branch, so a fallback can only find what an earlier success
                    // stored.
                    val tempDir = PreferenceUtils.getString(MainApplication, "tempDir")
                    val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
                    val cached = cache.get(EventIdBuilder.build(eventId, StringBuilder(), eventId, "eventId=", ""))
                    val strJson = cached.component1()
                    // Any cache read error is dropped, and a miss leaves strJson null, which makes
                    // the fallback a failure.
                    cached.component2()
                    if (strJson != null) {
                        Gson().fromJson(strJson, SendRequest::class.java)
                    } else null
                } else
                    null
            // For AddMessage and DeleteMessage the cache is skipped, and a fixed unavailability
            // message goes to ExceptionMessageCallback2.
            if(eventId.substringBefore("?") != "AddMessage" && eventId.substringBefore("?") != "DeleteMessage") {
                val exceptionProvider = { errorMsg }
                val fallback: Result<*, *> =
                    if (sendRequest != null) Result.Success(sendRequest) else Result.Failure(exceptionProvider())
                when (fallback) {
                    is Result.Success -> {
                        // The previous snackbar is dismissed before the new one replaces it in
                        // holder, so this handler does not stack its messages.
                        holder.snackbar?.dismiss()
                        holder.snackbar = createLongSnackbarText(
                            MainApplication.snackbarHost,
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        )
                        holder.snackbar?.show()
                        fallback.success(
                            ResultHandler2(
                                resultCallback,
                                errorCallback
                            )
                        )
                        // fallback is a Success in this branch, so this call does nothing and only
                        // the cached SendRequest reaches ResultHandler2.
                        fallback.failure(ExceptionMessageCallback2(errorCallback))
                    }
                    is Result.Failure -> {
                        fallback.success(
                            ResultHandler2(
                                resultCallback,
                                errorCallback
                            )
                        )
                        // Only this call acts here, passing errorMsg from the checks above.
                        fallback.failure(ExceptionMessageCallback2(errorCallback))
                    }
                    else -> {
                    }
                }
            }else{
                val result1 = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                result1.success(
                    ResultHandler2(
                        resultCallback,
                        errorCallback
                    )
                )
                result1.failure(ExceptionMessageCallback2(errorCallback))
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            result.success(ResultHandler2(resultCallback, errorCallback))
            result.failure(ExceptionMessageCallback2(errorCallback))
            // The callbacks are invoked before the cache write. The JSON stored here is what the
            // failure branch later parses as a SendRequest.
            val tempDir = PreferenceUtils.getString(MainApplication, "tempDir")
            val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
            val putResult = cache.put(
                EventIdBuilder.build(eventId, StringBuilder(), eventId, "eventId=", ""),
                Gson().toJson(result.get())
            )
            // The stored value and any write error are both read and dropped, so a failed cache
            // write does not affect the callbacks.
            putResult.component1()
            putResult.component2()

            // The value is cast to EventsRequest, so a UserEvents response of any other type
            // throws ClassCastException here.
            if(eventId.substringBefore("?") == "UserEvents"){
                CacheManager<EventsRequest>().putUserEvent(eventId, result.get() as EventsRequest)
            }
        }
    }
}
