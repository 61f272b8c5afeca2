/*
 * Handles the outcome of an HTTP call whose body is parsed as an EventProgramRequest. A good
 * result goes to SuccessResultHandler and is then stored in a cache under the key
 * EventIdBuilder.build(url). UserEvents results are also handed to CacheManager.putUserEvent. On
 * failure, a user-facing message is chosen from the exception text. For most endpoints the body
 * last cached under the same key is then delivered as if it had just arrived, and a snackbar is
 * shown alongside it.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.util.EventIdBuilder
import app.util.PreferenceUtils
import app.cache.values.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.sylatia.youevents.MainApplication
import app.model.EventProgram
import app.model.EventProgramRequest
import com.sylatia.youevents.entity.EventsRequest

class RequestResultHandler4(
    private val apiClient: ApiClient,
    private val url: String,
    private val onSuccess: (EventProgram) -> Unit,
    private val repository: EventRepository,
    private val onFailure: (String?) -> Unit
) : (Request, Response, Result<EventProgramRequest, Exception>) -> Unit {
    /**
     * The endpoint name is the part of url before "?", so "AddMetric?id=5" counts as "AddMetric"
     * in every check below.
     */
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<EventProgramRequest, Exception>
    ) {
        Log.d("HTTP", "REQUEST success ${apiClient.baseUrl}$url")
        if (result is Result.Failure) {
            Log.e("HTTP", "Result.Failure ${result.error}")
            var manageResult: EventProgramRequest? = null
            // A null message, a host lookup failure, or text containing 502 or 404 all map to the
            // "temporarily unavailable" text. Only text with 500 (and no 502) gets the "server
            // error" text, so "HTTP 500 Internal Server Error" picks the second one.
            val errorMessage = when (val message = result.error.message) {
                null -> {
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                }
                else -> {
                    if (message.startsWith("Unable to resolve host")) {
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    } else if (message.contains("502", true)) {
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    } else if (message.contains("500", true)) {
                        "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                    } else if (message.contains("404", true)) {
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    } else {
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }
                }
            }
            // Fall back to the cached response stored for this request
            if (url.substringBefore("?") != "AddMessage" && url.substringBefore("?") != "AddMetric"
                && url.substringBefore("?") != "SwitchFavorite"
                && url.substringBefore("?") != "DeleteMessage" && url.substringBefore("?") != "EditMessage"
            ) {
                // Only read-style endpoints look in the cache. Sends such as AddMetric,
                // SwitchFavorite and EditMessage leave manageResult null, so they end in onFailure
                // with errorMessage.
                val (value, cacheError) = CallbackAdapter(
                    CacheManager.CacheConfigurer.construct(PreferenceUtils.getString(MainApplication, "tempDir"), ClientConfig()),
                ).get(EventIdBuilder.build(url))
                // The cached value is the JSON written at the end of the success branch, parsed
                // back into the same type.
                manageResult = if (value != null) {
                    AppUtil.fromJson(value,
                        EventProgramRequest::class.java)
                } else {
                    null
                }
            }
            // AddMessage and DeleteMessage skip this branch and always get the fixed message, not
            // errorMessage.
            if (url.substringBefore("?") != "AddMessage" && url.substringBefore("?") != "DeleteMessage") {
                // A null manageResult becomes a Failure carrying errorMessage, and a cached body
                // becomes a Success.
                val myResult = Result.of(manageResult) { Exception(errorMessage) }
                // On a cache hit, any older snackbar is dismissed before a new one is shown, so
                // only one is visible at a time.
                if (myResult is Result.Success) {
                    apiClient.snackbar?.dismiss()
                    apiClient.snackbar = createLongSnackbarText(
                        MainApplication.rootView,
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    apiClient.snackbar?.show()

                    // Only one of these two handlers fires for a given Result, so onSuccess and
                    // onFailure are never both called here.
                    myResult.success(SuccessResultHandler(onSuccess, repository, onFailure))
                    myResult.failure(ErrorMessageHandler(onFailure))
                } else if (myResult is Result.Failure) {

                    myResult.success(SuccessResultHandler(onSuccess, repository, onFailure))
                    myResult.failure(ErrorMessageHandler(onFailure))
                }
            } else {
                val failure: Result<EventProgramRequest, Exception> = Result.Failure(
                    Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                )
                failure.success(SuccessResultHandler(onSuccess, repository, onFailure))
                failure.failure(ErrorMessageHandler(onFailure))
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            result.success(SuccessResultHandler(onSuccess, repository, onFailure))
            result.failure(ErrorMessageHandler(onFailure))
            // The cache is built from the same "tempDir" preference and key as the lookup above,
            // so a later failed call to this url can fall back to this body.
            val cacheAdapter = CallbackAdapter(
                CacheManager.CacheConfigurer.construct(PreferenceUtils.getString(MainApplication, "tempDir"), ClientConfig()),
            )
            // The result is encoded after the callbacks have already run.
            val (saved, saveError) = AppUtil.encodeRequest(result.get(), cacheAdapter, EventIdBuilder.build(url))
            // UserEvents responses are also kept through CacheManager, keyed by the full url.
            if (url.substringBefore("?") == "UserEvents") {
                CacheManager().putUserEvent(
                    url,
                    result.get() as EventsRequest
                )
            }
        }
    }
}
