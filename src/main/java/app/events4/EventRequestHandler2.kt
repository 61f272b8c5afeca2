/*
 * Handles the outcome of a Fuel request named by eventName. On success it hands the
 * DeleteChatRequest to ListenerCallback(callback) and writes it to the on-disk cache at the
 * "tempDir" preference. UserEvents responses are also put in a CacheManager. On failure it picks a
 * user-facing error text and, for actions outside a fixed set of write actions, tries to rebuild
 * the result from that cache, showing a long snackbar when cached data is used. The two private
 * objects wrap the Result success call and the keyed cache read.
 */
package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request as HttpRequest
import com.github.kittinunf.fuel.core.Response as HttpResponse
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.cache.values.ClientConfig
import app.model.DeleteChatRequest
import app.model.EventsRequest
import com.github.kittinunf.result.Result
import app.cache.values.CallbackAdapter
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.prefs.PreferenceUtils
import app.eventsync.FragmentHelpers
import app.util.EventIdBuilder
import com.github.kittinunf.result.success

/**
 * Used as Fuel's response handler, taking the request, the raw response and the deserialized
 * result. viewState supplies baseUrl and the shared snackbar slot, eventName serves as both action
 * and cache key, and callback receives results through ListenerCallback.
 */
class EventRequestHandler2(
    private val viewState: ApiClient,
    private val eventName: String,
    private val callback: ChatRepository
) : (HttpRequest, HttpResponse, Result<DeleteChatRequest, FuelError>) -> Unit {


    /**
     * Keeps no state between calls: each call builds its own cache config, CallbackAdapter and
     * CacheManager.
     */
    override fun invoke(request: HttpRequest, response: HttpResponse, res: Result<DeleteChatRequest, FuelError>) {
        Log.d("HTTP", "REQUEST success " + viewState.baseUrl + eventName)

        when (res) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure " + res.exception)
                val exStr = res.exception.message
                // Default text. The chain below changes it only when the message contains "500"
                // and neither "Unable to resolve host" nor "502" matched first. For example, "HTTP
                // 500" gives the server-error text, while "HTTP 404" or a null message keeps this
                // one.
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
                var cachedRequest: DeleteChatRequest? = null
                var cachedResult: Result<DeleteChatRequest, Exception>? = null
                // Takes the text before the first "?", so "UserEvents?page=2" gives "UserEvents";
                // a name without "?" is used whole.
                val action = eventName.substringBefore("?")
                // Write actions skip the cache read, so cachedRequest stays null for them.
                if (
                    action != "AddMessage" &&
                    action != "AddMetric" &&
                    action != "SwitchFavorite" &&
                    action != "DeleteMessage" &&
                    action != "EditMessage"
                ) {
                    // Both branches build this config and an EventIdBuilder key from the same
                    // arguments, so a read here looks up the entry that a successful call wrote.
                    val configSize = app.eventsync.CacheConfigurer.construct(
                        PreferenceUtils.getPreference(MainApplication.appConstants, "tempDir"),
                        ClientConfig()
                    )
                    val cacheManager = CallbackAdapter(configSize)
                    val strParams = eventName
                    val cacheId = strParams
                    val result = HttpClient.get(cacheId, StringBuilder(), cacheId, "eventId=", "", cacheManager)
                    val strJson = result.component1()
                    result.component2()
                    // A missing entry leaves cachedRequest null; stored JSON is parsed back into
                    // DeleteChatRequest with Gson.
                    if (strJson != null) cachedRequest =
                        Gson().fromJson(strJson as String, DeleteChatRequest::class.java)

                }
                // AddMetric, SwitchFavorite and EditMessage reach this block without a cache read,
                // so their cachedResult is always the Failure holding error.
                if (action != "AddMessage" && action != "DeleteMessage") {
                    cachedResult = if (cachedRequest != null) Result.Success(cachedRequest) else Result.Failure(error)
                    when (cachedResult) {
                        is Result.Success -> {
                            // The earlier snackbar is dismissed before the field is replaced, so
                            // it is not left showing.
                            viewState.snackbar?.let {
                                it.dismiss()
                            }
                            // Cached data stands in for the failed response, and the user is told
                            // the server is unavailable.
                            viewState.snackbar = MainApplication.context.createLongSnackbarText(
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            )
                            viewState.snackbar?.show()

                            ResultDispatcher.dispatchSuccess(
                                cachedResult, ListenerCallback(callback)
                            )
                        }
                        else -> {
                            // Handle error or invalid result
                            if (cachedResult is Result.Failure) {
                                ResultDispatcher.dispatchSuccess(
                                    cachedResult, ListenerCallback(callback)
                                )
                            }
                        }
                    }
                } else {
                    val trError = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    ResultDispatcher.dispatchSuccess(
                        trError, ListenerCallback(callback)
                    )
                }
            }
            else -> {
                Log.d("HTTP", "REQUEST result $res")
                // The callback gets the fresh value before it is written to the cache.
                ResultDispatcher.dispatchSuccess(
                    res, ListenerCallback(callback)
                )
                // Stores the response under the EventIdBuilder key, so a later failure for the
                // same eventName can fall back to it.
                val configSize = app.eventsync.CacheConfigurer.construct(
                    PreferenceUtils.getPreference(MainApplication.appConstants, "tempDir"),
                    ClientConfig()
                )
                val cacheManager = CallbackAdapter(configSize)
                val strParams = eventName
                val cacheId = strParams
                val value = AppUtil.encodeRequest(
                    FragmentHelpers.requireNonNullValue(res, cacheId, "key", "result"),
                    cacheManager,
                    EventIdBuilder.build(cacheId, StringBuilder(), cacheId, "eventId=", "")
                )
                val strJson = value.component1()
                value.component2()

                // Only UserEvents responses also go into CacheManager, keyed by the full eventName
                // including its query.
                when (eventName.substringBefore("?")) {
                    "UserEvents" -> {
                        val cacheManager = CacheManager<EventsRequest>()
                        cacheManager.putUserEvent(eventName, res.get() as EventsRequest)
                    }
                }
            }
        }
    }

    /** The R8 outline this handler calls: Result.success. */
    private object ResultDispatcher {
        /**
         * Runs action with the value only for a Result.Success; a Failure is returned without
         * calling it.
         */
        fun <V, E : Exception> dispatchSuccess(result: Result<V, E>, action: (V) -> Unit) = result.success(action)
    }

    /** The R8 outline of the cache read: the cached string under the key EventIdBuilder builds. */
    private object HttpClient {
        /**
         * At the call site both key and key2 receive eventName, with marker "eventId=" and an
         * empty missing value.
         */
        fun get(key: String, sb: StringBuilder, key2: String, marker: String, missing: String, cache: CallbackAdapter<*>) =
            app.cache.values.RequestExecutor.get(cache, EventIdBuilder.build(key, sb, key2, marker, missing))
    }
}
