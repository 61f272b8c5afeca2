/*
 * Handles the outcome of an HTTP call named by eventName, passing the result on through
 * ResultCallbackWrapper and ErrorMessageMapper. After a successful response it stores the value
 * under eventName.buildEventId() via AppUtil.encodeRequest and a CallbackAdapter over a cache
 * built by Helpers.createAndConfigure; UserEvents responses also go to CacheManager. On failure it
 * picks a user-facing message from the exception text. For most event names it then looks for a
 * cached ChatSendRequest, which is handed on as a success while a long snackbar is shown on the
 * ApiClient.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.dispatch.dispatch
import app.dispatch.map
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.requireNonNullValue
import app.events.buildEventId
import app.model.ChatSendRequest
import app.model.EventsRequest
import app.model.Helpers
import app.net.ErrorMessages
import app.net.HttpRequest
import app.net.HttpResponse
import app.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * The ApiClient is shared state: its baseUrl is only logged, and its snackbar field is replaced on
 * every cache fallback.
 */
class EventSyncLambda(
    private val snackbarHolder: ApiClient,
    private val eventName: String,
    private val onSuccess: (Any) -> Unit,
    private val onFailure: (Exception) -> Unit,
) : (HttpRequest, HttpResponse, Result<Any>) -> Unit {
    override fun invoke(request: HttpRequest, response: HttpResponse, result: Result<Any>) {
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}$eventName")
        if (result is Result.Failure) {
            // This is the fallback text when no pattern below matches the exception message.
            var error = ErrorMessages.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            Log.e("HTTP", "Result.Failure ${result.exception}")
            val message = result.exception.message
             // The first matching check decides; a null message matches none and keeps the
             // default.
             if (message?.contains("Unable to resolve host") == true) {
                 error = ErrorMessages.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            } else if(message?.contains("502", true) == true) {
                 error = ErrorMessages.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            } else if(message?.contains("500", true) == true) {
                 // Only a message containing 500 gets the server-error wording; 502, 404 and host
                 // lookup failures share the generic text.
                 error = ErrorMessages.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
            } else if(message?.contains("404", true) == true) {
                 error = ErrorMessages.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }
            // Each name is compared without its query string, so "AddMetric?x=1" sets api404.
            val api404 =  eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore("?") == "AddMetric"
            val api503 =  eventName.substringBefore("?") == "SwitchFavorite"
            val api200 = eventName.substringBefore("?") == "DeleteMessage"
            val api400 = eventName.substringBefore("?") == "EditMessage"

            // Falls back to the response cached by an earlier successful request
            val resultFromCache = if(!api404 && !api503 && !api200 && !api400) {
                // The cache directory comes from the "tempDir" app constant; the entry key is
                // derived from the full eventName, query included.
                val (cachedJson, _) = CallbackAdapter(Helpers.createAndConfigure(CacheManager, "construct", MainApplication.appConstants.getString("tempDir"), ClientConfig())).get(eventName.buildEventId())
                if (cachedJson != null) {
                    val cached: ChatSendRequest = Gson().fromJson(cachedJson, ChatSendRequest::class.java)
                    cached
                } else {
                    null
                }
            } else {
                null
            }

             // For AddMessage and DeleteMessage the message chosen above is not used; those two
             // always fail with the fixed text below.
             if(eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                 val ex = {
                     error
                 }
                 // Example: "SwitchFavorite" never reads the cache, so resultFromCache is null and
                 // the mapped error becomes a Failure.
                 val result = if (resultFromCache == null) {
                     Result.Failure(ex())
                 } else {
                     Result.Success(resultFromCache)
                 }
                 if (result is Result.Success) {
                     // The old snackbar is dismissed first so the holder keeps at most the one
                     // just created.
                     if (snackbarHolder.snackbar != null) {
                         snackbarHolder.snackbar!!.dismiss()
                     }
                     snackbarHolder.snackbar = createLongSnackbarText(
                         MainApplication.context,
                         "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                     )
                     snackbarHolder.snackbar?.show()
                     result.dispatch(ResultCallbackWrapper(onSuccess))
                     result.map(ErrorMessageMapper(onFailure))
                 } else if (result is Result.Failure) {
                     result.dispatch(ResultCallbackWrapper(onSuccess))
                     result.map(ErrorMessageMapper(onFailure))
                 }
            } else {
                 val result = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                 result.dispatch(ResultCallbackWrapper(onSuccess))
                 result.map(ErrorMessageMapper(onFailure))
            }

        } else {
            Log.d("HTTP", "REQUEST result $result")
            result.dispatch(ResultCallbackWrapper(onSuccess))
            result.map(ErrorMessageMapper(onFailure))

                // The cache is rebuilt here with a fresh ClientConfig rather than reused from the
                // failure branch.
                val config = ClientConfig()
                val cache = Helpers.createAndConfigure(
                    CacheManager,
                    "construct",
                     MainApplication.appConstants.getString("tempDir"),
                    config
                )
                // Stores the response so it can serve as a fallback when a later request fails
                val encodedJson = AppUtil.encodeRequest(result.requireNonNullValue(eventName, "key", "result"), CallbackAdapter(cache), eventName.buildEventId())
                if(eventName.substringBefore("?") == "UserEvents") {
                    // value must be an EventsRequest for UserEvents responses, or the cast throws.
                    CacheManager<EventsRequest>().putUserEvent(eventName, result.value as EventsRequest)
                }

        }
    }
}
