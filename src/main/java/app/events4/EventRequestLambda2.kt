/*
 * Handles the response of one HTTP request and passes it to the caller's success or failure
 * callback. On success it reports the value first, then hands it to the cache under a key built
 * from the URL. On failure it turns the error message into a user-facing text. For read endpoints
 * it may serve a copy from that same cache, showing a snackbar through the shared ApiClient.
 */
package app.events4

import android.util.Log
import app.core.MessageUtils
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.FragmentHelpers
import app.util.EventIdBuilder
import app.model.ChatSendRequest
import app.model.EventsRequest
import app.model.Helpers
import app.prefs.PreferenceUtils
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda
import app.cache.values.CallbackAdapter as d_2
import app.cache.values.ClientConfig as j_2
import com.google.gson.Gson

/**
 * snackbarHolder supplies the base URL for logging and owns the one snackbar that is replaced on
 * each cached fallback; url is the endpoint path with its query.
 */
class EventRequestLambda2(
    private val snackbarHolder: ApiClient, private val url : String,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Exception?) -> Unit
) : Lambda<Unit>(3), Function3<Request, Response, Result<Any, Exception>, Unit> {
    /**
     * Takes the request, the response and the result in that order, matching the three-argument
     * handler shape it implements.
     */
    override fun invoke(
        p1: Request,
        p2: Response,
        result: Result<Any, Exception>
    ) {
        Log.d("HTTP", 
            FragmentHelpers.buildMessage(
            p1,
            "<anonymous parameter 0>",
            p2,
            "<anonymous parameter 1>",
            result,
            "result",
            "REQUEST success "
        ).append(snackbarHolder.baseUrl).append(url).toString())
        if (result is Result.Failure) {
            val failureLog = StringBuilder("Result.Failure ")
            Log.d("HTTP", failureLog.append(result.error).toString())
            val ex = result.error

            val exMessage: String? = ex.message

            // The checks below run in order, so the first match wins: a message containing both
            // "502" and "500" gets the unavailable text, and only a "500" without "502" gets the
            // server-error text. A null message keeps this default.
            var error: Exception = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            if (exMessage != null) {
                if (exMessage.startsWith("Unable to resolve host")) {
                    error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                } else if (exMessage.contains("502", ignoreCase = true)) {
                    error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                } else if (exMessage.contains("500", ignoreCase = true)) {
                    error = Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
                } else if (exMessage.contains("404", ignoreCase = true)) {
                    error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                }
            }

            // Read requests fall back to the cached copy of the events
            var cachedUserEventsRequest: Any? = null

            // Only the part before "?" is compared, so "AddMetric?id=5" counts as AddMetric. The
            // five write endpoints listed never read the cache, and their result stays null.
            if ((url.substringBefore("?") != "AddMessage"
                        && url.substringBefore("?") != "AddMetric"
                        && url.substringBefore("?") != "SwitchFavorite"
                        && url.substringBefore("?") != "DeleteMessage" && url.substringBefore(
                    "?"
                ) != "EditMessage")
            ) {

            val tempCacheDir: String = PreferenceUtils.getString(MainApplication, "tempDir")

            val convertible = j_2()
            val cacheConfig = Helpers.createAndConfigure(
                CacheManager.DefaultConstruct,
                "construct",
                tempCacheDir,
                convertible
            )
            val cache = d_2(cacheConfig)
            // The cache key comes from EventIdBuilder with the URL and the "eventId=" marker, the
            // same build the success branch uses when it stores a result.
            val cachedResult = HttpClient.execute(
                url,
                StringBuilder(),
                url,
                "eventId=",
                "",
                cache
            )

            val (cachedUserEventsJson, cacheError) = cachedResult
            if (cachedUserEventsJson != null) {
                // Every cached hit is parsed as ChatSendRequest, whatever endpoint the URL names.
                cachedUserEventsRequest = Gson().fromJson(
                    cachedUserEventsJson as String,
                    ChatSendRequest::class.java,
                )
            }
            }

            // AddMetric, SwitchFavorite and EditMessage pass this gate with no cached value, so
            // they fail with the mapped error. AddMessage and DeleteMessage skip to the fixed text
            // below.
            if ((url.substringBefore("?") != "AddMessage"
                        && url.substringBefore("?") != "DeleteMessage")
            ) {
                val fail: () -> Exception = { error }
                // A cached copy turns the failure into a success; without one the mapped error is
                // delivered.
                val resultObj: Result<Any, Exception> = if (cachedUserEventsRequest != null) {
                    Result.Success(cachedUserEventsRequest)
                } else {
                    val e = fail.invoke()
                    Result.Failure(e)
                }

                if (resultObj is Result.Success) {
                    // Serve the cached copy and tell the user the server is unreachable
                    snackbarHolder.snackbar?.dismiss()
                    // The previous snackbar is dismissed before the field is overwritten, so at
                    // most one stays on screen.
                    snackbarHolder.snackbar = MessageUtils.createLongSnackbarText(
                        MainApplication.appContext,
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    )
                    snackbarHolder.snackbar?.show()
                    // resultObj is a Success here, so only onSuccess runs.
                    resultObj.success { onSuccess(it) }
                    resultObj.failure { onFailure(it) }
                } else if (resultObj is Result.Failure) {
                    resultObj.success { onSuccess(it) }
                    resultObj.failure { onFailure(it) }
                }
            } else {
                // These two endpoints always get this fixed text and never the mapped one, even
                // for a 500.
                val onFailureResult = Result.Failure(
                    kotlin.Exception(
                        "К сожалению, сервер временно недоступен. " +
                                "Попробуйте повторить действие позже."
                    )
                )
                onFailureResult.success { onSuccess(it) }
                onFailureResult.failure { onFailure(it) }
            }

        } else {
            Log.d("HTTP", "REQUEST result $result")

            // The caller's callback runs before the cache is touched.
            result.success { onSuccess(it) }
            result.failure { onFailure(it) }

            val tempCacheDir: String = PreferenceUtils.getString(MainApplication, "tempDir")

            val convertible = j_2()
            val cacheConfig = Helpers.createAndConfigure(
                CacheManager.DefaultConstruct,
                "construct",
                tempCacheDir,
                convertible
            )
            val cache = d_2(cacheConfig)
            // The result goes to the same cache and the same key as the failure-branch read, so a
            // later failed request to this URL can find it.
            val cacheResult = AppUtil.encodeRequest(
                FragmentHelpers.requireNonNullValue(result, url, "key", "result"),
                cache,
                EventIdBuilder.build(url, StringBuilder(), url, "eventId=", "")
            )
            val (cachedUserEventsJson, cacheError) = cacheResult
            if (url.substringBefore("?") == "UserEvents") {
                // UserEvents responses are also stored in CacheManager by full URL. The cast
                // requires the result value to be an EventsRequest.
                CacheManager<EventsRequest>().putUserEvent(url, result.get() as EventsRequest)
            }
        }
    }

    /** The R8 outline of the cache read: the cached string under the key EventIdBuilder builds. */
    private object HttpClient {
        /**
         * Passes its arguments unchanged to EventIdBuilder.build and reads that key from the given
         * cache, giving the same key the success branch builds.
         */
        fun execute(key: String, sb: StringBuilder, key2: String, marker: String, missing: String, cache: d_2<*>) =
            app.cache.values.RequestExecutor.get(cache, EventIdBuilder.build(key, sb, key2, marker, missing))
    }
}
