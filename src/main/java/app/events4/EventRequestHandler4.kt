/*
 * Handles the outcome of one HTTP call for the event named by eventName, and implements the
 * three-argument function type so an instance can serve as the response callback. On failure it
 * picks a user-facing message from the error text. It then tries to rebuild a UserForChatRequest
 * from a cached JSON copy of an earlier response. It passes either that copy or a failure to
 * ResultDispatcher, together with ListResultHandler and ErrorMessageHandler22. On success it
 * dispatches the live result the same way, then hands it to the cache, with an extra per-event
 * copy for UserEvents.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.FragmentHelpers
import app.model.EventsRequest
import app.model.Helpers
import app.model.UserForChatRequest
import app.net.HttpClient
import app.net.Result
import app.net.ResultDispatcher
import app.network.HttpRequest
import app.network.HttpResponse
import app.util.EventIdBuilder
import app.util.PreferenceUtils
import app.core.createLongSnackbarText
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Обрабатывает ответ HTTP-запроса: при ошибке пытается взять [UserForChatRequest] из кэша,
 * при успехе сохраняет ответ в кэш.
 *
 * Параметры:
 *  - [callback] — успешный результат.
 *  - [errorCallback] — fallback на ошибку.
 */
class EventRequestHandler4(
    private val holder: ApiClient,
    private val eventName: String,
    private val callback: (Any) -> Unit,
    private val errorCallback: (Exception) -> Unit,
) : (HttpRequest, HttpResponse, Result<*>) -> Unit {

    /**
     * Only result drives the branching; request and response are never read.
     */
    override fun invoke(request: HttpRequest, response: HttpResponse, result: Result<*>) {
        val resultSuccessMessage = "REQUEST success "

        Log.d("HTTP", "${resultSuccessMessage}${holder.baseUrl}$eventName")

        if (result is Result.Failure) {
            Log.e("HTTP", "Result.Failure ${result.error}")
            val message = result.error.message

            // This default covers a null message and any text that matches no branch. Branches are
            // tried in order and the first match wins. For example, "HTTP 500 Internal Server
            // Error" selects the server-error text, while a message containing both 502 and 500
            // gets the unavailable text from the 502 branch.
            var errorMessageString = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            when {
                message?.contains("Unable to resolve host") == true -> {
                    errorMessageString = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                }
                message?.contains("502", ignoreCase = true) == true -> {
                    errorMessageString = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                }
                message?.contains("500", ignoreCase = true) == true -> {
                    errorMessageString = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                }
                message?.contains("404", ignoreCase = true) == true -> {
                    errorMessageString = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                }
            }

            // Ответ, сохранённый в кэше для этого запроса
            val resultPost = if (eventName.substringBefore("?") != "AddMessage" &&
                eventName.substringBefore("?") != "AddMetric" &&
                eventName.substringBefore("?") != "SwitchFavorite" &&
                eventName.substringBefore("?") != "DeleteMessage" &&
                eventName.substringBefore("?") != "EditMessage"
            ) {
                // Reached only for events other than the five write-style names above. The query
                // is dropped first, so "EditMessage?id=3" counts as EditMessage, skips the cache
                // and leaves resultPost null.
                val cacheDir = PreferenceUtils.getPreference(MainApplication, "tempDir")
                val clientConfig = ClientConfig()
                val cacheConfig = Helpers.constructCache(CacheManager.Factory, "construct", cacheDir, clientConfig)
                val allCache = CallbackAdapter(cacheConfig)

                // The arguments mirror those given to EventIdBuilder.build in the success branch,
                // with the cache added. The lookup therefore targets the entry an earlier success
                // stored for the same eventName.
                val (strJson, cacheError) = HttpClient.execute(
                    eventName, StringBuilder(),
                    eventName, "eventId=", "", allCache)

                // Null text yields null, and non-null text is parsed as UserForChatRequest.
                // Malformed JSON makes Gson throw out of this handler.
                if (strJson != null) Gson().fromJson(strJson as String, UserForChatRequest::class.java) else null
            } else null

            // AddMessage and DeleteMessage never use a cached copy. They always get a failure
            // carrying the unavailable text and return here, so no snackbar is shown for them.
            if (eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore("?") == "DeleteMessage") {
                val resultSend = Result.Failure(
                    Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                ResultDispatcher.onSuccess(resultSend, ListResultHandler(callback, errorCallback))
                val errorOperation = ErrorMessageHandler22(errorCallback)
                ResultDispatcher.onError(resultSend, errorOperation)
                return
            }

            // A non-null cached object becomes a Success. A null one becomes a Failure with the
            // message chosen above, and that includes the skipped events AddMetric, SwitchFavorite
            // and EditMessage.
            val resultOpt = (resultPost as? Any)?.let { Result.Success(it) }
                ?: Result.Failure(Exception(errorMessageString))

            when (resultOpt) {
                is Result.Success -> {
                    // A cached copy is being served, so any earlier snackbar on holder is
                    // dismissed and replaced by a long one saying the server is unavailable.
                    // holder keeps only the newest reference.
                    holder.snackbar?.dismiss()
                    holder.snackbar = createLongSnackbarText(
                        MainApplication.appContext,
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    holder.snackbar?.show()
                    ResultDispatcher.onSuccess(resultOpt, ListResultHandler(callback, errorCallback))
                    val errorOperation = ErrorMessageHandler22(errorCallback)
                    ResultDispatcher.onError(resultOpt, errorOperation)
                }
                is Result.Failure -> {
                    ResultDispatcher.onSuccess(resultOpt, ListResultHandler(callback, errorCallback))
                    val errorOperation = ErrorMessageHandler22(errorCallback)
                    ResultDispatcher.onError(resultOpt, errorOperation)
                }
            }

        } else {
            Log.d("HTTP", "REQUEST result $result")

            // The live result is dispatched before anything touches the cache, so the callbacks
            // have already run if the cache step below throws.
            ResultDispatcher.onSuccess(result, ListResultHandler(callback, errorCallback))
            ResultDispatcher.onError(result, ErrorMessageHandler22(errorCallback))

            // The cache is rebuilt on every response from the tempDir preference and a new
            // ClientConfig, and nothing is kept between calls.
            val cacheDir = PreferenceUtils.getPreference(MainApplication, "tempDir")
            val clientConfig = ClientConfig()
            val cacheConfig = Helpers.constructCache(CacheManager.Factory, "construct", cacheDir, clientConfig)
            val allCache = CallbackAdapter(cacheConfig)

            // The stored value comes from FragmentHelpers.cacheValue for this result and
            // eventName. It is keyed through EventIdBuilder.build with the same arguments the
            // failure branch uses for its lookup.
            val (strJson, cacheError) = AppUtil.encodeRequest(
                FragmentHelpers.cacheValue(result, eventName, "key", "result"),
                allCache,
                EventIdBuilder.build(eventName, StringBuilder(), eventName, "eventId=", "")
            )

            // UserEvents responses also go to CacheManager.putUserEvent. The success value must be
            // an EventsRequest, otherwise the cast throws ClassCastException.
            if (eventName.substringBefore("?") == "UserEvents") {
                val cacheManager = CacheManager()
                cacheManager.putUserEvent(
                    eventName,
                    result.get() as EventsRequest
                )
            }
        }
    }
}
