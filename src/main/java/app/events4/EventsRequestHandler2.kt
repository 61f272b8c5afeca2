/*
 * Handles the outcome of one HTTP call for eventName, using the Result library's success and
 * failure helpers and a Fuse string cache. On failure it chooses a user-facing message and tries
 * to parse a cached JSON SendRequest saved under this event's key. It feeds either that object or
 * a failure to RequestResultHandler5 and ErrorMessageHandler2; success runs its handler only for a
 * Success, and failure only for a Failure. On success it runs the callbacks, then stores the value
 * as JSON under the key, and for UserEvents also in CacheManager.
 */
package app.events4

import android.util.Log
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.cache.values.ClientConfig
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.FragmentHelpers
import app.model.EventsRequest
import app.model.Helpers
import app.model.SendRequest
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.success
import com.github.kittinunf.fuel.core.Request as HttpRequest
import com.github.kittinunf.fuel.core.Response as HttpResponse
import app.util.EventIdBuilder
import app.prefs.PreferenceUtils
import app.core.createLongSnackbarText
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Обрабатывает ответ HTTP-запроса: при ошибке пытается взять [SendRequest] из кэша,
 * при успехе сохраняет ответ в кэш.
 */
class EventsRequestHandler2(
    private val holder: ApiClient,
    private val eventName: String,
    private val repository: ProfileRepository,
    private val successCallback: () -> Unit,
    private val errorCallback: (String) -> Unit,
) : (HttpRequest, HttpResponse, Result<*, *>) -> Unit {

    /**
     * Only result drives the branching; request and response are never read.
     */
    override fun invoke(request: HttpRequest, response: HttpResponse, result: Result<*, *>) {
        val resultSuccessMessage = "REQUEST success "
        Log.d("HTTP", "${resultSuccessMessage}${holder.baseUrl}$eventName")

        if (result is Result.Failure) {
            Log.e("HTTP", "Result.Failure ${result.error}")
            val message = result.error.message

            // This default covers a null message or one matching no branch. The first matching
            // branch wins, so "HTTP 500" selects the server-error text, while "HTTP 404" keeps the
            // unavailable text.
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
                // Skipped for the five write-style names. The name is compared without its query,
                // so "SwitchFavorite?id=7" counts as SwitchFavorite and resultPost stays null.
                val cacheDir = PreferenceUtils.getPreference(MainApplication, "tempDir")
                val clientConfig = ClientConfig()
                // The Fuse cache is configured from the tempDir preference with string conversion
                // and CacheManager.CacheConfigurer, and is built again on every response.
                val cacheConfig = CacheBuilder.config(cacheDir, StringDataConvertible(), CacheManager.CacheConfigurer)
                val allCache = cacheConfig.build()

                // The key is built by the same call as the put in the success branch, so the
                // lookup finds what an earlier success stored for this eventName. Changing one
                // call without the other breaks the fallback.
                val (strJson, cacheError) = allCache.get(EventIdBuilder.build(
                    eventName, StringBuilder(),
                    eventName, "eventId=", ""))

                // Destructuring gives the stored string or null. Non-null text is parsed into
                // SendRequest, and malformed JSON makes Gson throw.
                if (strJson != null) Gson().fromJson(strJson as String, SendRequest::class.java) else null
            } else null

            // AddMessage and DeleteMessage return here with a fixed unavailable failure. Because
            // it is a Failure, only ErrorMessageHandler2 runs, and no snackbar appears.
            if (eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore("?") == "DeleteMessage") {
                val resultSend = Result.Failure(
                    Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                resultSend.success(RequestResultHandler5(repository, successCallback, errorCallback))
                val errorOperation = ErrorMessageHandler2(errorCallback)
                resultSend.failure(errorOperation)
                return
            }

            // A non-null cached object becomes a Success. A null one becomes a Failure carrying
            // errorMessageString.
            val resultOpt = (resultPost as? Any)?.let { Result.Success(it) }
                ?: Result.Failure(Exception(errorMessageString))

            when (resultOpt) {
                is Result.Success -> {
                    // Serving a cached copy: any earlier snackbar on holder is dismissed and
                    // replaced by a long one saying the server is unavailable.
                    holder.snackbar?.dismiss()
                    holder.snackbar = createLongSnackbarText(
                        MainApplication.appContext,
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    holder.snackbar?.show()
                    // For this Success only RequestResultHandler5 runs; the failure call below
                    // does nothing.
                    resultOpt.success(RequestResultHandler5(repository, successCallback, errorCallback))
                    val errorOperation = ErrorMessageHandler2(errorCallback)
                    resultOpt.failure(errorOperation)
                }
                is Result.Failure -> {
                    // With no cached copy only ErrorMessageHandler2 runs, with the exception
                    // holding errorMessageString, for example the server-error text after a 500.
                    resultOpt.success(RequestResultHandler5(repository, successCallback, errorCallback))
                    val errorOperation = ErrorMessageHandler2(errorCallback)
                    resultOpt.failure(errorOperation)
                }
            }

        } else {
            Log.d("HTTP", "REQUEST result $result")

            // Here result is a Success, so RequestResultHandler5 runs and the failure call does
            // nothing. Callbacks finish before the cache write, so they have run even if caching
            // throws.
            result.success(RequestResultHandler5(repository, successCallback, errorCallback))
            result.failure(ErrorMessageHandler2(errorCallback))

            val cacheDir = PreferenceUtils.getPreference(MainApplication, "tempDir")
            val clientConfig = ClientConfig()
            val cacheConfig = CacheBuilder.config(cacheDir, StringDataConvertible(), CacheManager.CacheConfigurer)
            val allCache = cacheConfig.build()

            // The success value is serialised with Gson under the key the failure branch reads, so
            // a later failure for this eventName can fall back to it.
            val (strJson, cacheError) = allCache.put(
                EventIdBuilder.build(eventName, StringBuilder(), eventName, "eventId=", ""),
                Gson().toJson(result.get())
            )

            // UserEvents responses also go to CacheManager.putUserEvent. The value must be an
            // EventsRequest, or the cast throws ClassCastException.
            if (eventName.substringBefore("?") == "UserEvents") {
                val cacheManager = CacheManager<EventsRequest>()
                cacheManager.putUserEvent(
                    eventName,
                    result.get() as EventsRequest
                )
            }
        }
    }
}
