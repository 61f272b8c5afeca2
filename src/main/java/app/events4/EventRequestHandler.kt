/*
 * Handles the outcome of an HTTP call by calling a success or an error callback, falling back to a
 * cached response when the call fails. When the result is a failure, invoke maps the failure
 * message to a user-facing error, reads the JSON cached for the same request key, parses it as
 * Login, and, if found, delivers it as a success while showing a warning snackbar. A successful
 * result is handed to AuthTokenSuccessHandler and then serialized into the cache, so a later
 * failure of the same request can read it back. The endpoint name before the first "?" chooses
 * which requests may use the cache and which are also stored as user events.
 */
package app.events4

import android.util.Log

import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.model.EventsRequest
import app.model.Login

import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.prefs.PreferenceUtils
import app.util.EventIdBuilder
import com.github.kittinunf.fuel.core.Request as HttpRequest
import com.github.kittinunf.fuel.core.Response as HttpResponse
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.onError
import com.github.kittinunf.result.success as observe

/**
 * Implements the three-argument function type, so an instance can be called like a lambda taking
 * request, response and result.
 */
class EventRequestHandler(
    holder: ApiClient, requestUrl: String, successCallback: (Any?) -> Unit,
    errorCallback: (Any?) -> Unit
) : Function3<HttpRequest, HttpResponse, Result<*, *>, Unit> {

    /**
     * The path plus query string; it is logged after holder.baseUrl and turned into the cache key.
     */
    private val requestUrl = requestUrl

    private val successCallback = successCallback
    private val errorCallback = errorCallback
    /**
     * holder.snackbar is read and replaced on each cached fallback, so the warning from the
     * previous fallback is dismissed before the new one appears.
     */
    private val holder = holder


    override fun invoke(input: HttpRequest, input2: HttpResponse, result: Result<*, *>) {
        // Written for failed responses as well as successful ones.
        Log.d("HTTP", "REQUEST success ${holder.baseUrl}$requestUrl")
        if (result is Result.Failure) {
            Log.d("HTTP", "Result.Failure ${result.error}")
            val message = result.error.message
            // Used as-is when the message is null or none of the checks below match.
            var error = Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
            var data: Any? = null
            // The first matching check wins: "Unable to resolve host" is tested as a prefix, and
            // the status codes as substrings in the order 502, 500, 404.
            if (message != null && message.startsWith("Unable to resolve host")){
                error = Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
            } else if (message != null && message.contains("502", true)){
                error = Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
            } else if (message != null && message.contains("500", true)){
                // This branch is the only one whose message differs from the default.
                error = Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
            } else if (message != null && message.contains("404", true)){
                error = Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
            }
            // The endpoint is the text before the first "?", or the whole string if there is none;
            // for example, "EditMessage?id=4" gives "EditMessage", which skips the cache read and
            // leaves data null.
            if(requestUrl.substringBefore( "?") == "AddMessage" || requestUrl.substringBefore( "?") =="AddMetric"
                || requestUrl.substringBefore( "?") == "SwitchFavorite" || requestUrl.substringBefore( "?") ==
                "DeleteMessage" || requestUrl.substringBefore( "?") == "EditMessage") {
                data = null
            } else {
                // Fall back to the response cached for this request
                val (json, cacheError) =
                    CacheBuilder.config(PreferenceUtils.getString(MainApplication, "tempDir"), StringDataConvertible(), CacheManager.CacheConfigurer).build().get(
                        EventIdBuilder.buildKey(
                            requestUrl, "eventId=", ""
                        )
                    )
                // A missing cache entry gives a null json and so a null data; a present one is
                // parsed as Login whatever the endpoint was.
                data = json?.let { string ->
                        Gson().fromJson(
                            string,
                            Login::class.java
                        )
                    }
            }

            // AddMessage and DeleteMessage always produce a failure with the fixed message; the
            // other three excluded endpoints produce Failure(error) with the mapped message, since
            // their data is null.
            val processedResult = if (requestUrl.substringBefore( "?") == "AddMessage" || requestUrl.substringBefore( "?") == "DeleteMessage") {
                Result.Failure(Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."))
            } else {
                // A cached Login becomes Success(login); otherwise the mapped error is wrapped as
                // a Failure.
                data?.let {  Result.Success(it) } ?: Result.Failure(error)
            }
                if (processedResult is Result.Success) {
                    // Cached data is delivered, but the user is told the server is unavailable
                    val snack = holder.snackbar
                    // The previous snackbar is closed before holder.snackbar is overwritten, so it
                    // does not stay on screen.
                    snack?.dismiss()
                    holder.snackbar = createLongSnackbarText(
                MainApplication.context,
                "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
            )
                    holder.snackbar?.show()
                    // Because observe is the aliased success extension and onError acts only on
                    // failures, AuthTokenSuccessHandler receives the cached Login here and
                    // AuthTokenErrorHandler is skipped.
                    processedResult.observe(AuthTokenSuccessHandler(successCallback, errorCallback))
                    processedResult.onError(AuthTokenErrorHandler(errorCallback))
                } else if (processedResult is Result.Failure) {
                    // For a Failure, only AuthTokenErrorHandler is invoked.
                    processedResult.observe(AuthTokenSuccessHandler(successCallback, errorCallback))
                    processedResult.onError(AuthTokenErrorHandler(errorCallback))
                }
            } else {
            Log.d("HTTP", "REQUEST result $result")
            // Callbacks receive the live result before it is cached.
            result.observe(AuthTokenSuccessHandler(successCallback, errorCallback))
            result.onError(AuthTokenErrorHandler(errorCallback))

            // Cache the response under the request key
            var body = CacheBuilder.config(PreferenceUtils.getString(MainApplication, "tempDir"), StringDataConvertible(), CacheManager.CacheConfigurer).build().put(
            EventIdBuilder.buildKey(requestUrl,

                "eventId=", ""),
            Gson().toJson(result.get())
        )
        // For UserEvents, the value is also passed to putUserEvent and must be an EventsRequest,
        // or the cast throws ClassCastException.
        if (requestUrl.substringBefore( "?") == "UserEvents") {
            CacheManager<EventsRequest>().putUserEvent(requestUrl, result.get() as EventsRequest)
        }
        }
    }

}
