/*
 * Handles the outcome of an HTTP call named by eventName and forwards it to onSuccess or onFailure
 * through ProfileResultMapper and NetworkErrorMapper. A successful response is passed on first,
 * then written as JSON to a file cache keyed by EventIdBuilder.buildEventId(eventName); UserEvents
 * responses are also kept through CacheManager. A failure gets a user-facing message picked from
 * the exception text. For most event names it is then replaced by the cached EventProgramRequest,
 * which is delivered as a success while a long snackbar is shown on the shared ApiClient.
 */
package app.events4

import android.util.Log
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.cache.values.ClientConfig
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import com.github.kittinunf.result.success as dispatch
import com.github.kittinunf.result.failure as map
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.util.EventIdBuilder
import app.model.EventProgramRequest
import app.model.EventsRequest
import app.model.Helpers
import com.github.kittinunf.fuel.core.FuelError as ErrorMessages
import com.github.kittinunf.fuel.core.Request as HttpRequest
import com.github.kittinunf.fuel.core.Response as HttpResponse
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Instances are passed where a three-argument response handler is expected; the ApiClient supplies
 * baseUrl for logging and holds the one snackbar field that every handler sharing it reads and
 * overwrites.
 */
class EventSendLambda(
    private val snackbarHolder: ApiClient,
    private val eventName: String,
    private val onSuccess: (Any) -> Unit,
    private val onFailure: (String?) -> Unit,
) : (HttpRequest, HttpResponse, Result<Any, Exception>) -> Unit {
    override fun invoke(request: HttpRequest, response: HttpResponse, result: Result<Any, Exception>) {
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}$eventName")
        if (result is Result.Failure) {
            // This generic message is kept when none of the patterns below match, so error is
            // never left unset.
            var error = ErrorMessages.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            Log.e("HTTP", "Result.Failure ${result.error}")
            val message = result.error.message
             // The checks run in order and the first match wins, so a message containing both 502
             // and 500 gets the 502 text.
             if (message?.contains("Unable to resolve host") == true) {
                 error = ErrorMessages.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            } else if(message?.contains("502", true) == true) {
                 error = ErrorMessages.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            } else if(message?.contains("500", true) == true) {
                 // Only this branch picks the server-error wording; for example "HTTP Exception
                 // 500" lands here, while "HTTP Exception 404" gets the generic text.
                 error = ErrorMessages.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
            } else if(message?.contains("404", true) == true) {
                 error = ErrorMessages.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }
            // The query is stripped before comparing, so "SwitchFavorite?id=5" still counts as
            // SwitchFavorite.
            val api404 =  eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore("?") == "AddMetric"
            val api503 =  eventName.substringBefore("?") == "SwitchFavorite"
            val api200 = eventName.substringBefore("?") == "DeleteMessage"
            val api400 = eventName.substringBefore("?") == "EditMessage"

            // Falls back to the response cached by an earlier successful request
            val resultFromCache = if(!api404 && !api503 && !api200 && !api400) {
                // The key is built from the full eventName, query included, so each distinct query
                // has its own cache entry; the first component is null when nothing is stored.
                val (cachedJson, _) = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible(), CacheManager.CacheConfigurer).build().get(EventIdBuilder.buildEventId(eventName))
                if (cachedJson != null) {
                    val cached: EventProgramRequest = Gson().fromJson(cachedJson, EventProgramRequest::class.java)
                    cached
                } else {
                    null
                }
            } else {
                null
            }

             // AddMessage and DeleteMessage skip the mapped error below and always fail with the
             // generic message.
             if(eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                 val ex = {
                     error
                 }
                 // Example: "EditMessage" never reads the cache, so it fails with the mapped
                 // error; a cached "UserEvents?page=1" succeeds with the stored object.
                 val result = if (resultFromCache == null) {
                     Result.Failure(ex())
                 } else {
                     Result.Success(resultFromCache)
                 }
                 if (result is Result.Success) {
                     // The previous snackbar is dismissed before the field is replaced, so no
                     // earlier one stays on screen after losing its reference.
                     if (snackbarHolder.snackbar != null) {
                         snackbarHolder.snackbar!!.dismiss()
                     }
                     snackbarHolder.snackbar = createLongSnackbarText(
                         MainApplication.context,
                         "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                     )
                     snackbarHolder.snackbar?.show()
                     // These aliases are the result library's success and failure handlers, so
                     // only the one matching the result's state runs.
                     result.dispatch(ProfileResultMapper(onSuccess, onFailure))
                     result.map(NetworkErrorMapper(onFailure))
                 } else if (result is Result.Failure) {
                     result.dispatch(ProfileResultMapper(onSuccess, onFailure))
                     result.map(NetworkErrorMapper(onFailure))
                 }
            } else {
                 val result = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                 result.dispatch(ProfileResultMapper(onSuccess, onFailure))
                 result.map(NetworkErrorMapper(onFailure))
            }

        } else {
            Log.d("HTTP", "REQUEST result $result")
            result.dispatch(ProfileResultMapper(onSuccess, onFailure))
            result.map(NetworkErrorMapper(onFailure))

                // Runs only after the callbacks have been invoked, so the new cache entry serves
                // later failures, not this call.
                val config = ClientConfig()
                val cache = CacheBuilder.config(
                     MainApplication.tempDir,
                    StringDataConvertible(),
                    CacheManager.CacheConfigurer
                )
                // Stores the response so it can serve as a fallback when a later request fails
                val encodedJson = cache.build().put(EventIdBuilder.buildEventId(eventName), Gson().toJson(result.get()))
                if(eventName.substringBefore("?") == "UserEvents") {
                    // The UserEvents response must be an EventsRequest, or the cast throws.
                    CacheManager<EventsRequest>().putUserEvent(eventName, result.get() as EventsRequest)
                }

        }
    }
}
