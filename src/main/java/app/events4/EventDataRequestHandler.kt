/*
 * Turns a finished HTTP call into a call of one of two callbacks, using an on-disk cache as a
 * fallback when the call fails. invoke receives the request, the response and the result. On
 * failure it picks a user-facing error from the failure message, then, for endpoints other than
 * the five excluded ones, looks up the cached JSON for the same request key and delivers it as a
 * success while a snackbar warns the user. On success it delivers the result first and then writes
 * its JSON under that key, which is what a later failure reads back. The endpoint is the part of
 * requestUrl before the first "?", and it decides both the fallback and the extra user-event
 * storage.
 */
package app.events4

import android.util.Log

import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.model.AccountRequest
import app.model.EventsRequest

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
class EventDataRequestHandler(
    holder: ApiClient, requestUrl: String, successCallback: (Any?) -> Unit,
    errorCallback: (Any?) -> Unit
) : Function3<HttpRequest, HttpResponse, Result<*, *>, Unit> {

    /**
     * The endpoint path with its query string; it is appended to holder.baseUrl only for logging
     * and is also the source of the cache key.
     */
    private val requestUrl = requestUrl

    private val successCallback = successCallback
    private val errorCallback = errorCallback
    /**
     * Its snackbar property holds the last fallback warning, so the next fallback can dismiss it
     * before showing a new one.
     */
    private val holder = holder


    override fun invoke(input: HttpRequest, input2: HttpResponse, result: Result<*, *>) {
        // Logged for every response, whether it failed or not.
        Log.d("HTTP", "REQUEST success ${holder.baseUrl}$requestUrl")
        if (result is Result.Failure) {
            Log.d("HTTP", "Result.Failure ${result.error}")
            val message = result.error.message
            // The default message is kept when the failure message is null or matches none of the
            // checks below.
            var error = Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
            var data: Any? = null
            // The checks run in this order and the first match wins; for example, a message
            // containing both "502" and "500" takes the 502 branch.
            if (message != null && message.startsWith("Unable to resolve host")){
                error = Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
            } else if (message != null && message.contains("502", true)){
                error = Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
            } else if (message != null && message.contains("500", true)){
                // Only the 500 branch uses a message different from the default.
                error = Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
            } else if (message != null && message.contains("404", true)){
                error = Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
            }
            // substringBefore returns the whole string when there is no "?", so "AddMetric?id=7"
            // and "AddMetric" both give "AddMetric"; these five endpoints never fall back to
            // cached data.
            if(requestUrl.substringBefore( "?") == "AddMessage" || requestUrl.substringBefore( "?") =="AddMetric"
                || requestUrl.substringBefore( "?") == "SwitchFavorite" || requestUrl.substringBefore( "?") ==
                "DeleteMessage" || requestUrl.substringBefore( "?") == "EditMessage") {
                data = null
            } else {
                // Fall back to the response cached for this request
                val (json, cacheError) = CacheBuilder.config(PreferenceUtils.getString(MainApplication, "tempDir"), StringDataConvertible(), CacheManager.CacheConfigurer).build()
                    .get(EventIdBuilder.buildKey(requestUrl, "eventId=", ""))
                // The destructured cache read gives the stored string, or null when nothing is
                // stored under the key; null leaves data null, so the result below becomes
                // Failure(error). Cached JSON is parsed as AccountRequest for every endpoint that
                // reaches here.
                data = json?.let { string -> Gson().fromJson(string, AccountRequest::class.java)
                    }
            }

            // AddMessage and DeleteMessage always end as a failure with the fixed message,
            // ignoring the mapped error; AddMetric, SwitchFavorite and EditMessage end as
            // Failure(error) because their data is null.
            val processedResult = if (requestUrl.substringBefore( "?") == "AddMessage" || requestUrl.substringBefore( "?") == "DeleteMessage") {
                Result.Failure(Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."))
            } else {
                // For example, a failed request with a cached entry becomes Success(cached
                // object); without one it becomes Failure(error) with the mapped message.
                data?.let {  Result.Success(it) } ?: Result.Failure(error)
            }
                if (processedResult is Result.Success) {
                    // Cached data is delivered, but the user is told the server is unavailable
                    val snack = holder.snackbar
                    // Dismissing first keeps the snackbar that holder referenced from staying on
                    // screen under the new one.
                    snack?.dismiss()
                    holder.snackbar = createLongSnackbarText(
                MainApplication.context,
                "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
            )

                    holder.snackbar?.show()
                    // observe is the aliased success extension, so ResponseHandler runs only for a
                    // Success and ErrorCallback only for a Failure; calling both makes exactly one
                    // of them fire.
                    processedResult.observe(ResponseHandler(successCallback, errorCallback))
                    processedResult.onError(ErrorCallback(errorCallback))
                } else if (processedResult is Result.Failure) {
                    // Here only ErrorCallback receives the error, because processedResult is a
                    // Failure.
                    processedResult.observe(ResponseHandler(successCallback, errorCallback))
                    processedResult.onError(ErrorCallback(errorCallback))
                }
            } else {
            Log.d("HTTP", "REQUEST result $result")
            // The live result reaches the callbacks before it is written to the cache.
            result.observe(ResponseHandler(successCallback, errorCallback))
            result.onError(ErrorCallback(errorCallback))

            // Cache the response under the request key
            var body = CacheBuilder.config(PreferenceUtils.getString(MainApplication, "tempDir"), StringDataConvertible(), CacheManager.CacheConfigurer).build().put(
            EventIdBuilder.buildKey(requestUrl,

                "eventId=", ""),
            Gson().toJson(result.get())
        )
        // UserEvents responses are also stored through putUserEvent; result.get() must then be an
        // EventsRequest, or the cast throws ClassCastException.
        if (requestUrl.substringBefore( "?") == "UserEvents") {
            CacheManager<EventsRequest>().putUserEvent(requestUrl, result.get() as EventsRequest)
        }
        }
    }

}
