/*
 * Handles a finished HTTP call for the API method named by eventName and routes the outcome to
 * onSuccess or onFailure. On success, the result is dispatched and then saved as JSON in an
 * on-disk cache kept in the app's private tempDir. On failure, read requests fall back to that
 * cached copy and show a snackbar through the ApiClient's shared snackbar field. Otherwise a
 * Russian user-facing error message is reported. A cached copy can be served only after an earlier
 * successful call stored it under the same key.
 */
package app.events4

import com.google.gson.Gson
import android.content.Context
import android.util.Log
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.Section
import app.model.SectionResponse
import com.sylatia.youevents.MainApplication
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

class SendRequestLambda(
    private val client: ApiClient,
    private val eventName: String,
    private val onFailure: (String?) -> Unit,
    private val onSuccess: (Section) -> Unit
) : (Request, Response, Result<*, *>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<*, *>
    ) {
        Log.d("HTTP", "REQUEST success " + client.baseUrl + eventName)
        if (result is Result.Failure) {
            Log.d("HTTP", "Result.Failure " + result.error)
            val message = result.error.message
            val errorRequests =
                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // Checks run in order, and only the 500 branch gives different text. For example,
            // "HTTP Exception 500 Internal Server Error" skips the host and 502 checks and gets
            // the server-error text. A message containing both "502" and "500" matches 502 first
            // and gets the generic text.
            val error = when {
                message?.startsWith("Unable to resolve host") == true -> Exception(
                    errorRequests
                )
                message?.contains("502", ignoreCase = true) == true -> Exception(
                    errorRequests
                )
                message?.contains("500", ignoreCase = true) == true -> Exception(
                    "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                )
                message?.contains("404", ignoreCase = true) == true -> Exception(
                    errorRequests
                )
                else -> Exception(errorRequests)
            }
            // Requests that change data are never answered from the cache
            val mapResult: SectionResponse? =
                if (!((eventName.substringBefore("?") == "AddMessage") ||
                            (eventName.substringBefore("?") == "AddMetric") ||
                            (eventName.substringBefore("?") == "SwitchFavorite") ||
                            (eventName.substringBefore("?") == "DeleteMessage") ||
                            (eventName.substringBefore("?") == "EditMessage"))
                ) {
                    // Same directory and key transform as the write in the success branch, so this
                    // reads back what an earlier success stored.
                    val tempDir = MainApplication.context.getDir("tempDir", Context.MODE_PRIVATE).path
                    val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
                    // The key drops "eventId=" but keeps the rest, so "Section?eventId=42" is
                    // looked up as "Section?42".
                    val cached = cache.get(eventName.replace("eventId=", ""))
                    // component1 is the cached string, or null when the lookup failed; the error
                    // from component2 is not used.
                    val strJson = cached.component1()
                    cached.component2()
                    // The stored text is Gson output of an earlier success value, parsed back here
                    // as a SectionResponse.
                    if (strJson != null) Gson().fromJson(strJson, SectionResponse::class.java)
                    else null
                }
                else null
            // AddMessage and DeleteMessage always get the generic unavailable text, even when the
            // server answered 500.
            val result2: Result<*, *> = if ((eventName.substringBefore("?") == "AddMessage") ||
                (eventName.substringBefore("?") == ("DeleteMessage"))
            ) {

                Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }
            else when (mapResult) {
                // Without a cached copy, the message chosen by the when above is reported.
                null -> Result.Failure(error)
                else -> Result.Success(mapResult)
            }

            when (result2) {
                is Result.Success -> {
                    // Stale cached data is being shown. Any earlier snackbar is dismissed first so
                    // only one warning is visible at a time.
                    client.snackbar?.dismiss()
                    client.snackbar = createLongSnackbarText(
                        MainApplication.rootView,
                        errorRequests
                    )
                    client.snackbar?.show()
                    // Success and failure run their callback only for the matching case, so
                    // exactly one of these two calls takes effect.
                    result2.success(SectionResultDispatcher(onFailure, onSuccess))
                    result2.failure(ErrorCallback(onFailure))
                }
                is Result.Failure ->
                {
                    // result2 is a Failure here, so only ErrorCallback runs and onFailure receives
                    // the exception's message.
                    result2.success(SectionResultDispatcher(onFailure, onSuccess))
                    result2.failure(ErrorCallback(onFailure))
                }
                else -> Unit
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            // The callbacks run before the value is written to the cache.
            result.success(SectionResultDispatcher(onFailure, onSuccess))
            result.failure(ErrorCallback(onFailure))
            val tempDir = MainApplication.context.getDir("tempDir", Context.MODE_PRIVATE).path
            val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
            // result.get() returns the success value. Mutating requests are stored too, even
            // though the failure path never reads them back.
            val saved = cache.put(eventName.replace("eventId=", ""), Gson().toJson(result.get()))
            saved.component1()
            saved.component2()
            // UserEvents responses are also handed to CacheManager. The cast throws if the value
            // is not an EventsRequest.
            if (eventName.substringBefore("?") == "UserEvents")
                CacheManager<EventsRequest>().putUserEvent(eventName, result.get() as EventsRequest)
        }
    }
}
