/*
 * Handles a finished HTTP call for a named event request and delivers either the fresh response or
 * a disk-cached fallback to onSuccess or onFailure. A successful result goes through
 * ResultDispatcher and is then written to DiskCache, so a later failure of the same request can
 * reuse it. On failure, a message is picked from the error text, and only endpoints outside the
 * write-style list look up cached JSON. A cached fallback shows a snackbar, kept on apiClient,
 * before it is dispatched.
 */
package app.events4

import android.util.Log
import app.cache.values.DiskCache
import app.cache.values.StringConverter
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.cache.values.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import com.sylatia.youevents.entity.EventsRequest
import app.model.PollsRequest

class RequestHandler(val apiClient: ApiClient
                     , val eventName: String
                     , val onSuccess: (PollsRequest) -> Unit
                     , val onFailure: (String?) -> Unit)
    : Function3<Request, Response, Result<PollsRequest, Exception>, Unit> {

    /**
     * eventName is an endpoint name, optionally followed by '?' and query text; the part before
     * '?' chooses the branch.
     */
    override fun invoke(request: Request, response: Response, result: Result<PollsRequest, Exception>) {
        Log.d("HTTP", "REQUEST success " + apiClient.baseUrl + eventName)
        when (result) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${result.error}")
                // The message can be null, so each check below compares against true, and a null
                // message keeps the default text.
                val saMessage = result.error.message
                var errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                // Only an error message containing "500" changes the text; the other branches
                // assign the same text as the default.
                when {
                    saMessage?.startsWith("Unable to resolve host", false) == true -> errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    saMessage?.contains("502", true) == true -> errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    saMessage?.contains("500", true) == true -> errorMessage = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                    saMessage?.contains("404", true) == true -> errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                }
                // Falls back to the response cached for this request
                val pollsRequest: PollsRequest? = if(eventName.substringBefore("?") != "AddMessage"
                        && eventName.substringBefore("?") != "AddMetric"
                        && eventName.substringBefore("?") != "SwitchFavorite"
                        && eventName.substringBefore("?") != "DeleteMessage"
                        && eventName.substringBefore("?") != "EditMessage") {
                    // The lookup runs for every endpoint except the five listed; those five always
                    // get null here.
                    val tempDir = MainApplication.tempDir
                    val cache = DiskCache(CacheManager.config(tempDir, StringConverter()))
                    // The key drops "eventId=", so "X?eventId=7" is read as "X?7", which matches
                    // the key used when saving. A miss leaves pollsRequest null.
                    val (cachedJson, cacheError) = cache.get(eventName.replace("eventId=", ""))
                    if (cachedJson != null) Gson().fromJson(cachedJson, PollsRequest::class.java) else null
                } else
                    null
                // AddMessage and DeleteMessage ignore errorMessage: this Failure skips the success
                // handler and passes its fixed text to onFailure.
                if(eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore("?") == "DeleteMessage") {
                    val failure = Result.Failure<PollsRequest, Exception>(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    failure.success(ResultDispatcher(onSuccess = onSuccess, onFailure = onFailure))
                    failure.failure(ExceptionMessageHandler(onFailure = onFailure))
                } else {
                    // A cached value becomes a Success. Otherwise a Failure carries errorMessage,
                    // which is how AddMetric, SwitchFavorite and EditMessage always end.
                    val outcome: Result<PollsRequest, Exception> = pollsRequest.let {
                        if(it != null) {
                            Result.Success(it)
                        } else {
                            Result.Failure<PollsRequest, Exception>(Exception(errorMessage))
                        }
                    }
                    when (outcome) {
                        is Result.Success -> {
                            // Dismisses any earlier snackbar before replacing it, so apiClient
                            // only holds the newest notice.
                            this@RequestHandler.apiClient.snackbar?.dismiss()
                            this@RequestHandler.apiClient.snackbar = MainApplication.appContext.createLongSnackbarText("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                            this@RequestHandler.apiClient.snackbar?.show()
                            // ResultDispatcher still checks the cached result flag, so a cached
                            // response with result false reaches onFailure.
                            outcome.success(ResultDispatcher(onSuccess = onSuccess, onFailure = onFailure))
                            outcome.failure(ExceptionMessageHandler(onFailure = onFailure))
                        }
                        is Result.Failure -> {
                            // Only the failure handler runs here, handing errorMessage to
                            // onFailure.
                            outcome.success(ResultDispatcher(onSuccess = onSuccess, onFailure = onFailure))
                            outcome.failure(ExceptionMessageHandler(onFailure = onFailure))
                        }
                    }
                }

            }
            else -> {
                Log.d("HTTP", "REQUEST result $result")
                // The callbacks run first; the response is cached afterwards under the key that
                // the failure path reads.
                result.success(ResultDispatcher(onSuccess = onSuccess, onFailure = onFailure))
                result.failure(ExceptionMessageHandler(onFailure = onFailure))
                // Stores the successful response for later fallback
                val tempDir = MainApplication.tempDir
                val cache = DiskCache(CacheManager.config(tempDir, StringConverter()))
                // Serializes the value with Gson; a later failure for the same eventName parses
                // this JSON back into a PollsRequest.
                val (savedJson, saveError) = cache.put(eventName.replace("eventId=", ""), Gson().toJson(result.get()))
                // UserEvents responses are also handed to CacheManager.putUserEvent, keyed by the
                // unmodified eventName.
                if (eventName.substringBefore("?") == "UserEvents")
                    CacheManager().putUserEvent(eventName, result.get() as EventsRequest)
            }
        }
    }
}
