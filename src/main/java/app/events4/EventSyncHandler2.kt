/*
 * Completes one HTTP call named by eventType and reports the outcome through a string dispatcher
 * and an error-message callback. A failed call gets a user-facing message chosen from its
 * exception text. Unless the request name is one of a fixed set of write-style names, it can be
 * answered from a cached response parsed as SendRequest, with a long snackbar shown through the
 * holder's shared slot. A successful call is handed to the callbacks, then stored in the cache
 * that the failure path reads. UserEvents results are also saved through CacheManager.
 */
package app.events4

import android.util.Log
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.sylatia.youevents.MainApplication
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.cache.values.ClientRequest
import app.core.MessageUtilsKt
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.FragmentHelpers
import app.http.HttpRequest
import app.http.HttpResponse
import app.keys.EventIdBuilder
import app.model.EventsRequest
import app.model.Helpers
import app.model.SendRequest
import app.network.HttpClient
import app.prefs.PreferenceUtils
import app.result.Result
import app.results.ResultDispatcher
import kotlin.jvm.internal.Lambda

/**
 * The three-argument callback form means the request and response are ignored and only resultInput
 * matters. snackbarHolder supplies the base URL for logging and keeps the single current snackbar.
 */
public class EventSyncHandler2(
    private val snackbarHolder: ApiClient,
    private val eventType: String,
    private val successCallback: (Any?) -> Unit,
    private val errorCallback: (Any?) -> Unit
) : Lambda<Unit>(3), Function3<HttpRequest, HttpResponse, Result<*, *>, Unit> {
    @Override
    override fun invoke(_request: HttpRequest, _response: HttpResponse, resultInput: Result<*, *>) {
        // Behaviour depends on the text before "?". For example, "SwitchFavorite?id=7" gives
        // "SwitchFavorite", and a string without "?" is used whole.
        val prefix: String = eventType
        Log.d("HTTP", "REQUEST success " + snackbarHolder.getBaseUrl() + prefix)

        if (resultInput is Result.Failure) {
            val fail = resultInput
            Log.d("HTTP", "Result.Failure " + fail.getException())

            val errorSnackBarMessage: String? = resultInput.getException().message
            val message: String = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            var failureException: Exception = Exception(message)
            // The first matching branch wins. A message containing "500" but no "502" gets the
            // server-error text. A host-resolution error, a 502 or 404 message, an unmatched text
            // and a null message all keep the default unavailable text.
            when {
                errorSnackBarMessage != null && errorSnackBarMessage.startsWith("Unable to resolve host") -> failureException = Exception(message)
                errorSnackBarMessage != null && errorSnackBarMessage.contains("502", true) -> failureException = Exception(message)
                errorSnackBarMessage != null && errorSnackBarMessage.contains("500", true) -> failureException = Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
                errorSnackBarMessage != null && errorSnackBarMessage.contains("404", true) -> failureException = Exception(message)
            }

            // Read the cached response for this request
            val parsedEventData = if (prefix.substringBefore("?") != "AddMessage" && prefix.substringBefore("?") != "AddMetric" && prefix.substringBefore("?") != "SwitchFavorite" && prefix.substringBefore("?") != "DeleteMessage" && prefix.substringBefore("?") != "EditMessage") {
                // Reached only when the name is not one of the five listed, so parsedEventData is
                // null for those names.
                val cacheDir: String? = PreferenceUtils.getString(MainApplication, "tempDir")
                val configConfig: ClientConfig = ClientConfig()
                val configEvent: ClientRequest = Helpers.createAndConfigure(CacheManager.CacheConfigurer.instance.construct(cacheDir), configConfig)
                val responseSettings: CallbackAdapter = CallbackAdapter(configEvent)
                // Takes the same argument sequence that buildCacheKey receives in the store step
                // of the non-failure branch, keeping the read and write key parts in step.
                val cachedResult = HttpClient.execute(prefix, StringBuilder(), prefix, "eventId=", "", responseSettings)
                // A null value means nothing was stored, and the failure later carries
                // failureException.
                val json: String? = cachedResult.value() as String?
                cachedResult.error()
                if (json != null) {
                    androidx.activity.result.d_2.c(json, SendRequest::class.java, "Gson().fromJson(strJson, T::class.java)")
                } else null
            } else null

            // AddMessage and DeleteMessage always fail with the unavailable text, whatever the
            // exception said. Other names become a success only when cached data exists. For
            // example, "AddMetric" never reads the cache and so fails with the mapped exception.
            val finalResult: Result<Any?, Exception> = if (prefix.substringBefore("?") != "AddMessage" && prefix.substringBefore("?") != "DeleteMessage") {
                if (parsedEventData != null) {
                    Result.Success(parsedEventData)
                } else {
                    Result.Failure(failureException)
                }
            } else {
                Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }

            // Even when cached data is delivered as a success, the user sees the unavailable text.
            // The old snackbar in the holder is handled before being replaced.
            if (finalResult is Result.Success) {
                val lastSnackbar: BaseTransientBottomBar<*>? = snackbarHolder.getSnackbar()
                if (lastSnackbar != null) {
                    lastSnackbar.b(3)
                }
                snackbarHolder.setSnackbar(MessageUtilsKt.createLongSnackbarText(MainApplication.context, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))

                val newSnackbar: Snackbar? = snackbarHolder.getSnackbar()
                if (newSnackbar != null) {
                    newSnackbar.o()
                }

                // The same result goes to the string dispatcher, which holds both callbacks, and
                // then to the error-message callback, which holds only errorCallback.
                ResultDispatcher.dispatch(finalResult, StringResultDispatcher(successCallback, errorCallback))
                ResultDispatcher.onError(finalResult, ErrorMessageCallbackFour(errorCallback))
            } else if (finalResult is Result.Failure) {
                ResultDispatcher.dispatch(finalResult, StringResultDispatcher(successCallback, errorCallback))
                ResultDispatcher.onError(finalResult, ErrorMessageCallbackFour(errorCallback))
            }

        } else {
        Log.d("HTTP", "REQUEST result " + resultInput)
        // Callbacks run before caching, so the caller already has the result if a later step
        // throws.
        ResultDispatcher.dispatch(resultInput, StringResultDispatcher(successCallback, errorCallback))
        ResultDispatcher.onError(resultInput, ErrorMessageCallbackFour(errorCallback))

        // Rebuilds the cache client from "tempDir", exactly as the fallback read does.
        val cacheDir = PreferenceUtils.getString(MainApplication, "tempDir")
        val configConfig = ClientConfig()
        val configEvent = Helpers.createAndConfigure(CacheManager.CacheConfigurer.instance.construct(cacheDir), configConfig)
        val responseSettings = CallbackAdapter(configEvent)

        // Store the response in the cache under the request key
        val value = FragmentHelpers.requireNonNullValue(resultInput, prefix, "key", "result")
        // Encodes the value with the cache client under a key built from the full eventType, query
        // included.
        val encodedResult = AppUtil.encodeRequest(value, responseSettings, EventIdBuilder.buildCacheKey(prefix, StringBuilder(), prefix, "eventId=", ""))
        val JSONString = encodedResult.value() as String?
        encodedResult.error()
        // JSONString not used further

        if (prefix.substringBefore("?") == "UserEvents") {
        // For UserEvents, the data is also stored through CacheManager, and the cast requires it
        // to be an EventsRequest.
        val cm = CacheManager()
        cm.putUserEvent(prefix, resultInput.data() as EventsRequest)
        }
        }
    }
}
