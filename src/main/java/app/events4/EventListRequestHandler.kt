/*
 * Turns a Fuel response for one event-API call into a single callback, using a disk cache as the
 * fallback. On success, the value goes to onSuccess and is then stored as JSON under a key derived
 * from eventId. For "UserEvents" calls it is also handed to CacheManager. On failure, the
 * exception message picks a user-facing text. Read calls then parse the cached JSON as Login and
 * deliver it through onSuccess with a notice on host.snackbar, while calls that change data end in
 * onFailure. The path property, which is the text of eventId before "?", selects these cases.
 */
package app.events4

import android.util.Log
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.core.showCenteredToast
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuel.core.FuelError as ErrorMessages
import com.github.kittinunf.fuel.core.Request as HttpRequest
import com.github.kittinunf.fuel.core.Response as HttpResponse
import app.model.EventsRequest
import app.model.Login
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * eventId is appended to host.baseUrl in the log and is the source of both the cache key and path.
 * For example, "UserEvents?eventId=42" gives path "UserEvents".
 */
class EventListRequestHandler(
    private val host: ApiClient,
    private val eventId: String,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Exception) -> Unit
) : (HttpRequest, HttpResponse, Result<*, *>) -> Unit {

    /** The Fuel response handler: the callers hand this object to Request.response. */
    override fun invoke(request: HttpRequest, response: HttpResponse, result: Result<*, *>) =
        handleResult(request, response, result)

    /** The failure's exception (the name this handler reads it by). */
    private val Result.Failure<*>.ex: Exception get() = error

    /**
     * For each result exactly one of onSuccess or onFailure runs; request and response are not
     * read.
     */
    fun handleResult(request: HttpRequest, response: HttpResponse, result: Result<*, *>) {
        Log.d("HTTP", "REQUEST success " + host.baseUrl + eventId);
        if(result is Result.Failure) {
            Log.d("HTTP", "Result.Failure " + result.ex );
            // This is the default text, and the branches below only replace it, tested in order. A
            // message such as "HTTP Exception 502 Bad Gateway" keeps the same text, and one
            // containing both "500" and "404" takes the "500" branch.
            var error: Exception = ErrorMessages.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."));
            if(result.ex.message!=null && result.ex.message!!.startsWith("Unable to resolve host"))
            {
                error = ErrorMessages.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."));
            }
            else if(result.ex.message!= null && result.ex.message!!.contains("502", ignoreCase = true))
            {
                error = ErrorMessages.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."));
            }
            else if(result.ex.message!= null && result.ex.message!!.contains("500", ignoreCase = true))
            {
                // Only the "500" case uses a text different from the default.
                error = ErrorMessages.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."));
            }
            else if(result.ex.message!= null && result.ex.message!!.contains("404", ignoreCase = true))
            {
                error = ErrorMessages.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."));
            }
            // For "AddMetric?id=1" this yields "AddMetric", the same value as path.
            var shouldExit = eventId.substringBefore("?");
            // Requests that change data never fall back to a cached response
            val returnedObjectJson: Login? =
                if(shouldExit == "AddMessage"||shouldExit == "AddMetric"||shouldExit == "SwitchFavorite"||shouldExit == "DeleteMessage"||shouldExit == "EditMessage")
                    null
                else{
                    // The cache is opened afresh on each call with the same directory, converter
                    // and configurer as the write in the success branch, so a key stored there can
                    // be read here.
                    val db = CacheBuilder.config(MainApplication.tempDir.toString(), StringDataConvertible(), CacheManager.CacheConfigurer)
                    val cache = db.build()
                    // The key is eventId with "eventId=" removed, so "UserEvents?eventId=42" reads
                    // "UserEvents?42". A miss leaves strJson null and the fallback null, and
                    // cacheError is not consulted.
                    val (strJson, cacheError) = cache.get(eventId.replace("eventId=", ""))
                    // Only a non-null parsed Login counts as a cache hit.
                    strJson?.let { Gson().fromJson(it as String, Login::class.java) }
                }

            // AddMessage and DeleteMessage go to the plain failure below. AddMetric,
            // SwitchFavorite and EditMessage arrive here with a null fallback and so fail with the
            // mapped error.
            if(shouldExit != "AddMessage" && shouldExit != "DeleteMessage")
            {
                var returnedModel =
                    if(returnedObjectJson != null)
                        Result.Success(returnedObjectJson)
                    else
                        Result.Failure(error)
                // On a hit, any snackbar on host is replaced by the notice before the cached Login
                // goes to onSuccess. On a miss, the mapped error goes to onFailure.
                when (returnedModel){
                    is Result.Success -> {
                        // Cached data is shown, but the user is told that the server did not answer
                        host.snackbar?.dismiss()
                        host.snackbar = showCenteredToast(MainApplication.currentActivity, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
                        host.snackbar?.show()
                        returnedModel.success { onSuccess(it) }
                        returnedModel.failure { onFailure(it) }
                    }
                    is Result.Failure -> {
                        returnedModel.success { onSuccess(it) }
                        returnedModel.failure { onFailure(it) }
                    }
                }
            }
            else{
                // These two calls report the default text as an unwrapped Exception rather than
                // the mapped error.
                val returnedModel = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."));
                returnedModel.success { onSuccess(it) }
                returnedModel.failure { onFailure(it) }

            }

        }
        else
        {
            Log.d("HTTP", "REQUEST result $result" );
            result.success { onSuccess(it) }
            result.failure { onFailure(it) }
            // The write happens only after the callbacks, so an exception thrown from onSuccess
            // skips it.
            val db = CacheBuilder.config(MainApplication.tempDir.toString(), StringDataConvertible(), CacheManager.CacheConfigurer)
            val cache = db.build()
            // result.get() is serialized with Gson under the same key the failure branch reads.
            val (savedJson, saveError) = cache.put(eventId.replace("eventId=", ""), Gson().toJson(result.get()))
            // UserEvents values are also cast to EventsRequest and passed to CacheManager under
            // the full eventId.
            if(path == "UserEvents") CacheManager<EventsRequest>().putUserEvent(eventId, result.get() as EventsRequest)
        }

    }

    /**
     * Set once at construction, so it holds a value before handleResult is ever called.
     */
    private val path = eventId.substringBefore("?");
}
