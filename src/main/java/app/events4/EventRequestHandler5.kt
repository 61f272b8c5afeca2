/*
 * Handles the completion of one HTTP call identified by eventId. A successful value goes to the
 * callbacks and is written to a local cache, and UserEvents responses are also stored in
 * CacheManager. On failure, the error message selects a user-facing text. For read-style commands,
 * the handler then tries the cached response and delivers it as a success with a warning snackbar.
 * Every path passes the outcome to ResultDispatcher with ResultConsumer and ErrorMessageHandler4
 * wrapping the callbacks.
 */
package app.events4

import android.util.Log
import app.cache.values.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.model.EventData
import app.model.EventsRequest
import app.eventsync.ApiClient
import app.eventsync.CacheManager.CacheConfigurer
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig

/**
 * Fuel response handler for one endpoint. It logs the call, hands the result to
 * onSuccess/onFailure, writes successful responses to the local cache, and on failure tries to
 * replay the cached response for the same eventId.
 */
class EventRequestHandler5(private val snackbarHolder: ApiClient,
                           private val eventId: String,
                           private val onSuccess: (Any) -> Unit,
                           private val onFailure: (Any) -> Unit
) : Function3<Request, Response, Result<*, *>, Unit> {
    /**
     * Only result decides the branch; the request and response arguments are not read.
     */
    override fun invoke(p1: Request, p: Response, result: Result<*, *>) {
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}$eventId")
        if (result is Result.Failure){
            Log.d("HTTP", "Result.Failure ${result.error}")
            val mess = result.error.message
            // Default text. It is kept for a null message, because mess?.contains(...) == true is
            // false for null.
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

            var eventData : Any? = null
            // The command name is eventId up to the first "?", e.g. "UserEvents?id=7" gives
            // "UserEvents". These five write commands skip the cache, so eventData stays null.
            if(eventId.substringBefore("?")=="AddMessage" || eventId.substringBefore("?")=="AddMetric" ||
                    eventId.substringBefore("?") == "SwitchFavorite" || eventId.substringBefore("?")=="DeleteMessage" ||
                    eventId.substringBefore("?") == "EditMessage") {
            }
            else {
                // Fall back to the cached response of this request
                val tempDir = ab.AppDirs.tempDir(MainApplication, "tempDir")
                val cacheConfig = ClientConfig()
                val cache = app.model.CacheFactory.create(CacheConfigurer, "construct", tempDir, cacheConfig)
                val callback = CallbackAdapter(cache)

                val key = eventId

                val (strJson, readError) = c3.HttpClient.readCached(key, StringBuilder(), key, "eventId=", "", callback)
                if (strJson != null) {
                    // UserEvents JSON is parsed as EventsRequest and every other command as
                    // EventData. A cache miss leaves eventData null.
                    eventData = if (eventId.substringBefore("?") == "UserEvents") Gson().fromJson(strJson, EventsRequest::class.java)
                                else Gson().fromJson(strJson, EventData::class.java)
                }
            }
            val result1 : Result<Any, Exception>
            // AddMessage and DeleteMessage always fail with the generic text, ignoring the mapped
            // error.
            if(eventId.substringBefore("?")=="AddMessage" || eventId.substringBefore("?")=="DeleteMessage") {
                result1 = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }
            else {
                // Result.of gives Success for a non-null eventData and otherwise Failure carrying
                // the mapped error. AddMetric, SwitchFavorite and EditMessage therefore always end
                // as Failure.
                result1 = Result.of(eventData) { error }
            }


            // Success here means cached data is shown, so any earlier snackbar is dismissed before
            // a new warning replaces it.
            if (result1 is Result.Success){
                snackbarHolder.snackbar?.dismiss()
                snackbarHolder.snackbar =
                    gd.createLongSnackbarText(
                        MainApplication.currentView,
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    )
                snackbarHolder.snackbar?.show()
                s4.ResultDispatcher.handleSuccess(result1, ResultConsumer(onSuccess, onFailure))
                s4.ResultDispatcher.handleFailure(result1, ErrorMessageHandler4(onFailure))
            }
            else if(result1 is Result.Failure){
                s4.ResultDispatcher.handleSuccess(result1, ResultConsumer(onSuccess, onFailure))
                s4.ResultDispatcher.handleFailure(result1, ErrorMessageHandler4(onFailure))
            }
        }
        else {
            // Only a Failure is handled above, so result is a Success here.
            Log.d("HTTP", "REQUEST result $result")
            s4.ResultDispatcher.handleSuccess(result, ResultConsumer(onSuccess, onFailure))
            s4.ResultDispatcher.handleFailure(result, ErrorMessageHandler4(onFailure))

            val tempDir = ab.AppDirs.tempDir(MainApplication, "tempDir")
            val cacheConfig = ClientConfig()
            val cache = app.model.CacheFactory.create(CacheConfigurer, "construct", tempDir, cacheConfig)
            val callback = CallbackAdapter(cache)

            val key = eventId

            val (strJson, writeError) = app.dialogs.CacheWriter.write(
                app.eventsync.FragmentHelpers.requireNonNullValue(result, key, "key", "result"), callback,
                d1.EventIdBuilder.build(key, StringBuilder(), key, "eventId=", "")
            )
            if (eventId.substringBefore("?") == "UserEvents") {
                // The cast requires a UserEvents success value to be an EventsRequest; anything
                // else throws ClassCastException.
                app.eventsync.CacheManager().putUserEvent(eventId, result.get() as EventsRequest)
            }
        }
    }
}
