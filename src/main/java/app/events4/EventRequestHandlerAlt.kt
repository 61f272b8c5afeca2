/*
 * Handles a completed request for the action in eventName and reports through two callbacks. Every
 * result passed on goes first to ResultDispatcher.dispatchSuccess with onSuccess, then to
 * dispatchFailure with onFailure. A successful result is also written to the on-disk cache at the
 * TEMP_DIR path, and UserEvents data is put in a CacheManager. A failed result gets a user-facing
 * error text. For actions outside a set of write actions, the handler tries the cached
 * PerNewsRequest for the same eventName and announces the fallback with a long snackbar.
 */
package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.http.HttpClient
import app.http.HttpRequest
import app.http.HttpResponse
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.model.EventsRequest
import app.model.PerNewsRequest
import app.result.Result
import app.result.ResultDispatcher
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

// Обработчик ответа на запрос с отдельными колбэками успеха и ошибки
class EventRequestHandlerAlt(
    private val viewState: ApiClient,
    private val eventName: String,
    private val onSuccess: (Result<*>) -> Unit,
    private val onFailure: (Result<*>) -> Unit
) : (HttpRequest, HttpResponse, Result<*>) -> Unit {

    /**
     * Keeps nothing between calls: each call builds its own cache config, CallbackAdapter and
     * CacheManager.
     */
    override fun invoke(request: HttpRequest, response: HttpResponse, res: Result<*>) {
        Log.d("HTTP", "REQUEST success " + viewState.baseUrl + eventName)

        when (res) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure " + res.exception)
                val exStr = res.exception.message
                // Only a message containing "500", checked after "Unable to resolve host" and
                // "502", swaps in the server-error text. "HTTP 404", an unmatched message or a
                // null message keeps this default.
                var error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                if (exStr?.contains("Unable to resolve host") == true) {
                    error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                } else if (exStr?.contains("502", true) == true) {
                    error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                } else if (exStr?.contains("500", true) == true) {
                    error = Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
                } else if (exStr?.contains("404", true) == true) {
                    error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                }
                var cachedRequest: PerNewsRequest? = null
                var cachedResult: Result<*>? = null
                // The action name is the text before the first "?", or all of eventName when it
                // has none.
                val action = eventName.substringBefore("?")
                // Cache reads are skipped for the five write actions, leaving cachedRequest null.
                if (
                    action != "AddMessage" &&
                    action != "AddMetric" &&
                    action != "SwitchFavorite" &&
                    action != "DeleteMessage" &&
                    action != "EditMessage"
                ) {
                    // The config is rooted at the TEMP_DIR path and built the same way as in the
                    // success branch.
                    val configSize = CacheManager.CacheConfigurer.constructor(
                        LocalCachePath.TEMP_DIR.getPath(MainApplication.appConstants),
                        ClientConfig()
                    )
                    val cacheManager = CallbackAdapter(configSize)
                    val strParams = eventName
                    val cacheId = strParams
                    val result = HttpClient.get(cacheId, StringBuilder(), cacheId, "eventId=", "", cacheManager)
                    val strJson = result.responseText
                    result.getResult()
                    // Gson turns stored JSON into PerNewsRequest; with no entry, cachedRequest
                    // stays null.
                    if (strJson != null) cachedRequest =
                        Gson().fromJson(strJson, PerNewsRequest::class.java)
                }
                // AddMetric, SwitchFavorite and EditMessage arrive here without a cache read, so
                // their cachedResult is the Failure carrying error.
                if (action != "AddMessage" && action != "DeleteMessage") {
                    cachedResult = if (cachedRequest != null) {
                        Result.Success(cachedRequest)
                    } else {
                        Result.Failure(error)
                    }


                    when (cachedResult) {
                        is Result.Success -> {
                            // The previous snackbar is dismissed before the field is overwritten,
                            // so it is not left on screen without a reference.
                            viewState.snackbar?.let {
                                it.dismiss()
                            }
                            viewState.snackbar = MainApplication.context.createLongSnackbarText(
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            )
                            viewState.snackbar?.show()

                            // The cached value is reported like a fresh one, through both
                            // dispatchers in the same order as elsewhere.
                            ResultDispatcher.dispatchSuccess(cachedResult) { result ->
                                onSuccess(result)
                            }
                            ResultDispatcher.dispatchFailure(cachedResult) { result ->
                                onFailure(result)
                            }
                        }
                        else -> {
                            // Handle error or invalid result
                            if (cachedResult is Result.Failure) {
                                ResultDispatcher.dispatchSuccess(cachedResult) { result ->
                                    onSuccess(result)
                                }
                                ResultDispatcher.dispatchFailure(cachedResult) { result ->
                                    onFailure(result)
                                }
                            }
                        }
                    }
                } else {
                    // AddMessage and DeleteMessage always get the generic unavailable text, not
                    // the message-based error chosen above.
                    val trError = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    ResultDispatcher.dispatchSuccess(trError) { result ->
                        onSuccess(result)
                    }
                    ResultDispatcher.dispatchFailure(trError) { result ->
                        onFailure(result)
                    }
                }
            }
            else -> {
                Log.d("HTTP", "REQUEST result $res")
                // Callbacks run before the response is written to the cache.
                ResultDispatcher.dispatchSuccess(res) { result ->
                    onSuccess(result)
                }
                ResultDispatcher.dispatchFailure(res) { result ->
                    onFailure(result)
                }
                // Stores the fresh response under the key that buildEventIdWithPrefix derives from
                // eventName and the "eventId=" marker.
                val configSize = CacheManager.CacheConfigurer.constructor(
                    LocalCachePath.TEMP_DIR.getPath(MainApplication.appConstants),
                    ClientConfig()
                )
                val cacheManager = CallbackAdapter(configSize)
                val strParams = eventName
                val cacheId = strParams
                val value = AppUtil.encodeRequest(
                    requireNonNullValue(res, cacheId, "key", "result"),
                    cacheManager,
                    cacheId.buildEventIdWithPrefix(StringBuilder(), cacheId, "eventId=", "")
                )
                val strJson = value.responseText
                value.getResult()

                // UserEvents data also goes into CacheManager under the full eventName, query
                // included.
                when (eventName.substringBefore("?")) {
                    "UserEvents" -> {
                        val cacheManager = CacheManager()
                        cacheManager.putUserEvent(eventName, res.getData() as EventsRequest)
                    }
                }
            }
        }
    }
}
