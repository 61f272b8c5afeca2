/*
 * Completes one HTTP call identified by eventId, using a Login as the cached fallback type. A
 * successful value is passed to onSuccess and stored as JSON in a fuse disk cache under a key
 * derived from eventId. UserEvents responses also go into CacheManager. On failure, the error
 * message picks a user-facing text. For read-style commands, cached JSON is parsed into a Login
 * and delivered as a success alongside a warning snackbar.
 */
package app.events4

import android.util.Log
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.model.EventsRequest
import app.model.Login
import app.eventsync.ApiClient
import app.eventsync.CacheManager.CacheConfigurer
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.core.createLongSnackbarText
import app.eventsync.CacheManager
import app.util.EventIdBuilder
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

class EventSyncHandler(private val snackbarHolder: ApiClient,
                       private val eventId: String,
                       private val onSuccess: (Any?) -> Unit,
                       private val onFailure: (Any) -> Unit
) : Function3<Request, Response, Result<*, *>, Unit> {
    /**
     * The Fuel request and response arguments are not read; only result is inspected.
     */
    override fun invoke(p1: Request, p: Response, result: Result<*, *>) {
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}$eventId")
        if (result is Result.Failure){
            Log.d("HTTP", "Result.Failure ${result.error}")
            val mess = result.error.message
            // Null or unmatched messages keep this default. The chain stops at its first match, so
            // only "500" without an earlier pattern yields the server-error text.
            var error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            if (mess?.contains( "Unable to resolve host")==true){
                error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            }
            else if (mess?.contains( "502", true)==true){
                error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            }
            else if (mess?.contains( "500", true)==true){
                error = Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
            }
            else if (mess?.contains( "404", true)==true){
                error = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            }

            var login : Login? = null
            // substringBefore("?") keeps the whole eventId when it has no "?". These write
            // commands never consult the cache.
            if(eventId.substringBefore("?")=="AddMessage" || eventId.substringBefore("?")=="AddMetric" ||
                    eventId.substringBefore("?") == "SwitchFavorite" || eventId.substringBefore("?")=="DeleteMessage" ||
                    eventId.substringBefore("?") == "EditMessage") {
            }
            else {
                // Fall back to the cached response of this request
                val tempDir = MainApplication.tempDir
                // The cache is rebuilt on each call from the app temp directory with string
                // conversion, so entries are plain JSON strings.
                val cacheConfig = StringDataConvertible()
                val cache = CacheBuilder.config(tempDir, cacheConfig, CacheConfigurer)
                val callback = cache.build()

                val key = eventId

                // The key is built with the same arguments as the write below, so a failed call
                // can replay the last successful response for an identical eventId. A miss leaves
                // login null.
                val (strJson, readError) = callback.get(EventIdBuilder.build(key, StringBuilder(), key, "eventId=", ""))
                if (strJson != null) {
                    // Cached JSON is parsed as Login regardless of the command.
                    login = Gson().fromJson(strJson, Login::class.java)
                }
            }
            val result1 : Result<Any, Exception>
            if(eventId.substringBefore("?")=="AddMessage" || eventId.substringBefore("?")=="DeleteMessage") {
                result1 = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }
            else {
                // A null login makes Result.of return Failure(error), so write commands and cache
                // misses fail with the mapped text.
                result1 = Result.of(login) { error }
            }


            if (result1 is Result.Success){
                snackbarHolder.snackbar?.dismiss()
                snackbarHolder.snackbar =
                    createLongSnackbarText(
                        MainApplication.currentView,
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    )
                snackbarHolder.snackbar?.show()
                // success and failure each run only for the matching case, so exactly one of
                // onSuccess and ErrorMessageHandler6 fires.
                result1.success(onSuccess)
                result1.failure(ErrorMessageHandler6(onFailure))
            }
            else if(result1 is Result.Failure){
                result1.success(onSuccess)
                result1.failure(ErrorMessageHandler6(onFailure))
            }
        }
        else {
            Log.d("HTTP", "REQUEST result $result")
            result.success(onSuccess)
            result.failure(ErrorMessageHandler6(onFailure))

            val tempDir = MainApplication.tempDir
            val cacheConfig = StringDataConvertible()
            val cache = CacheBuilder.config(tempDir, cacheConfig, CacheConfigurer)
            val callback = cache.build()

            val key = eventId

            // The success value is serialized with Gson before storing.
            val (strJson, writeError) = callback.put(
                EventIdBuilder.build(key, StringBuilder(), key, "eventId=", ""), Gson().toJson(result.get())
            )
            if (eventId.substringBefore("?") == "UserEvents") {
                // A UserEvents success value must be an EventsRequest, or the cast throws
                // ClassCastException.
                CacheManager<EventsRequest>().putUserEvent(eventId, result.get() as EventsRequest)
            }
        }
    }
}
