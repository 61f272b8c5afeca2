/*
 * Finishes one HTTP call named by eventType, which is a request name that may be followed by a
 * query after "?". On failure, it maps the exception message to a user-facing text. For most
 * request names it then tries to replace the failure with a cached response, and shows a long
 * snackbar through the holder's single snackbar slot. On any result that is not a failure, it
 * passes the result to the callbacks first and then writes it to the cache, which is where the
 * failure path reads from. Both cache paths build their client from the "tempDir" preference and
 * from the same key arguments.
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
import app.model.SocialsRequest
import app.network.HttpClient
import app.prefs.PreferenceUtils
import app.result.Result
import app.results.ResultDispatcher
import kotlin.jvm.internal.Lambda

/**
 * Serves as a three-argument callback. The request and response arguments are ignored, and only
 * the result decides the work. snackbarHolder gives the base URL for logging and holds the current
 * snackbar, which is replaced rather than stacked.
 */
public class EventRequestHandler10(
    private val snackbarHolder: ApiClient,
    private val eventType: String,
    private val successCallback: (Any?) -> Unit,
    private val errorCallback: (Any?) -> Unit
) : Lambda<Unit>(3), Function3<HttpRequest, HttpResponse, Result<*, *>, Unit> {
    @Override
    override fun invoke(_request: HttpRequest, _response: HttpResponse, result: Result<*, *>) {
        // The part before "?" chooses the behaviour below. For example, "UserEvents?page=2" gives
        // "UserEvents", and with no "?" the whole string is used.
        val prefix: String = eventType
        Log.d("HTTP", "REQUEST success " + snackbarHolder.getBaseUrl() + prefix)

        if (result is Result.Failure) {
            val fail = result
            Log.d("HTTP", "Result.Failure " + fail.getException())

            val errorSnackBarMessage: String? = result.getException().message
            val message: String = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            var failureException: Exception = Exception(message)
            // Branches are tried in order and the first match wins, so a message holding both
            // "502" and "500" keeps the default text. Only a message containing "500" gives the
            // separate server-error text. Every other case, including a null message, keeps the
            // default unavailable text.
            when {
                errorSnackBarMessage != null && errorSnackBarMessage.startsWith("Unable to resolve host") -> failureException = Exception(message)
                errorSnackBarMessage != null && errorSnackBarMessage.contains("502", true) -> failureException = Exception(message)
                errorSnackBarMessage != null && errorSnackBarMessage.contains("500", true) -> failureException = Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
                errorSnackBarMessage != null && errorSnackBarMessage.contains("404", true) -> failureException = Exception(message)
            }

            // Read the cached response for this request
            val parsedEventData = if (prefix.substringBefore("?") != "AddMessage" && prefix.substringBefore("?") != "AddMetric" && prefix.substringBefore("?") != "SwitchFavorite" && prefix.substringBefore("?") != "DeleteMessage" && prefix.substringBefore("?") != "EditMessage") {
                // Runs only for names other than the five listed. For those five, parsedEventData
                // stays null.
                val cacheDir: String? = PreferenceUtils.getString(MainApplication, "tempDir")
                val configConfig: ClientConfig = ClientConfig()
                val configEvent: ClientRequest = Helpers.createAndConfigure(CacheManager.CacheConfigurer.instance.construct(cacheDir), configConfig)
                val responseSettings: CallbackAdapter = CallbackAdapter(configEvent)
                // Takes the same argument sequence that buildCacheKey receives when a result is
                // stored in the non-failure branch, so both paths use matching key parts.
                val cachedResult = HttpClient.execute(prefix, StringBuilder(), prefix, "eventId=", "", responseSettings)
                // A missing entry gives null here, which later becomes the mapped failure instead
                // of a success.
                val json: String? = cachedResult.value() as String?
                cachedResult.error()
                if (json != null) {
                    androidx.activity.result.d_2.c(json, SocialsRequest::class.java, "Gson().fromJson(strJson, T::class.java)")
                } else null
            } else null

            // AddMessage and DeleteMessage always fail with the unavailable text and ignore the
            // mapped exception. Other names succeed only when cached data was parsed. For example,
            // "EditMessage" skips the cache read and so fails with failureException.
            val finalResult: Result<Any?, Exception> = if (prefix.substringBefore("?") != "AddMessage" && prefix.substringBefore("?") != "DeleteMessage") {
                if (parsedEventData != null) {
                    Result.Success(parsedEventData)
                } else {
                    Result.Failure(failureException)
                }
            } else {
                Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }

            // A cached fallback still tells the user the server is unavailable while the data is
            // delivered. The holder's previous snackbar is handled before it is replaced.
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

                // Both calls receive the same result. The list dispatcher gets both callbacks, and
                // the error-message callback gets only errorCallback.
                ResultDispatcher.dispatch(finalResult, ListResultDispatcher(successCallback, errorCallback))
                ResultDispatcher.onError(finalResult, ErrorMessageCallbackThree(errorCallback))
            } else if (finalResult is Result.Failure) {
                ResultDispatcher.dispatch(finalResult, ListResultDispatcher(successCallback, errorCallback))
                ResultDispatcher.onError(finalResult, ErrorMessageCallbackThree(errorCallback))
            }

        } else {
            Log.d("HTTP", "REQUEST result " + result)
            // Callbacks are notified before the cache write, so anything thrown while caching
            // comes after the caller already has the result.
            ResultDispatcher.dispatch(result, ListResultDispatcher(successCallback, errorCallback))
            ResultDispatcher.onError(result, ErrorMessageCallbackThree(errorCallback))

            // Builds the same cache client as the fallback path, from the "tempDir" preference.
            val cacheDir = PreferenceUtils.getString(MainApplication, "tempDir")
            val configConfig = ClientConfig()
            val configEvent = Helpers.createAndConfigure(CacheManager.CacheConfigurer.instance.construct(cacheDir), configConfig)
            val responseSettings = CallbackAdapter(configEvent)

            // Store the response in the cache under the request key
            val value = FragmentHelpers.requireNonNullValue(result, prefix, "key", "result")
            // Encodes the value with that client under a key built from the full eventType, query
            // included.
            val encodedResult = AppUtil.encodeRequest(value, responseSettings, EventIdBuilder.buildCacheKey(prefix, StringBuilder(), prefix, "eventId=", ""))
            val JSONString = encodedResult.value() as String?
            encodedResult.error()
            // JSONString not used further

            if (prefix.substringBefore("?") == "UserEvents") {
                // UserEvents results are also kept through CacheManager under the full eventType.
                // The cast requires the result's data to be an EventsRequest.
                val cm = CacheManager()
                cm.putUserEvent(prefix, result.data() as EventsRequest)
            }
        }
    }
}
