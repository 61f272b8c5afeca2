/*
 * Handles a finished HTTP call for one named event and routes its outcome to the onSuccess and
 * onFailure callbacks. A successful result is passed to ResultDispatcher and ErrorForwarder, then
 * written through HttpClient.encodeRequest under the id from EventIdBuilder. On failure, events
 * that read data try a JSON response fetched by HttpClient.request under that same id and cache
 * setup. Events that change data report an error text instead.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.Helpers
import app.model.SendRequest
import app.network.HttpClient
import app.network.HttpRequest
import app.network.HttpResponse
import app.network.Result
import app.util.EventIdBuilder
import app.util.GsonHelper
import app.util.PreferenceUtils
import com.sylatia.youevents.MainApplication
import app.core.createLongSnackbarText

class RequestHandler(private val apiClient: ApiClient,
                     private val eventName: String,
                     private val onSuccess: (String?) -> Unit,
                     private val repository: ProfileRepository,
                     private val onFailure: (String?) -> Unit) : (HttpRequest, HttpResponse, Result<*>) -> Unit{
    override fun invoke(request: HttpRequest, response: HttpResponse, result: Result<*>) {
        Log.d("HTTP", "REQUEST success " + apiClient.getBaseUrl() + eventName)

        when (result) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure " + result.error)
                // The user message is picked by substring, and the numeric checks ignore case;
                // "502" is tested before "500", so "HTTP 502 Bad Gateway" gets the unavailable
                // text, while only a message with "500" and none of the earlier markers gets the
                // server-error text.
                val message = result.error.message
                var text = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                if (message?.contains("Unable to resolve host") == true) {
                    text = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else if (message?.contains("502", true) == true) {
                    text = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else if (message?.contains("500", true) == true) {
                    text = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                } else if (message?.contains("404", true) == true) {
                    text = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                }

                // Requests that change data never fall back to a cached response
                val request: SendRequest? =
                    if (eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore(
                            "?"
                        ) == "AddMetric" || eventName.substringBefore("?") == "SwitchFavorite"
                        || eventName.substringBefore("?") == "DeleteMessage" || eventName.substringBefore(
                            "?"
                        ) == "EditMessage"
                    ) {
                        null
                    } else {
                        // The lookup uses the built event id and a CacheManager set up with alg
                        // "construct", the "tempDir" preference as alias and a fresh ClientConfig;
                        // only the pair's first element is used, and when it is null, request
                        // stays null.
                        val (json, _) = HttpClient.request(
                            EventIdBuilder(eventName).build(),
                            CallbackAdapter(Helpers.createAndConfigure(CacheManager.getInstance(), CacheManager.CacheConfigurer { cacheConfiguration, executors ->
                                cacheConfiguration.alg = "construct"
                                cacheConfiguration.alias = PreferenceUtils.getString(
                                    MainApplication.get_context(), "tempDir"
                                )
                                cacheConfiguration.cacheCfg = ClientConfig()
                            }))
                        )
                        json?.let { GsonHelper.fromJson<SendRequest>(it) }
                    }

                // AddMessage and DeleteMessage always end in a fixed unavailable message; the
                // other events that change data, whose request is null, get a Failure with the
                // chosen text, so EditMessage on a 500 error reports the server-error text.
                if (!(eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore("?") == "DeleteMessage")) {
                    val requestHandled = if (request != null) {
                        Result.Success(request)
                    } else {
                        Result.Failure(Exception(text))
                    }

                    when (requestHandled) {
                        is Result.Success -> {
                            // After b(3) on the current snackbar, a new long snackbar saying the
                            // server is unavailable is set and shown, even though the stored
                            // response is still delivered.
                            apiClient.getSnackbar()?.b(3)
                            apiClient.setSnackbar(
                                createLongSnackbarText(
                                    MainApplication.get_context(),
                                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                                )
                            )
                            apiClient.getSnackbar()?.show()
                            // Both calls are made in every branch: ResultDispatcher takes a
                            // SendRequest and ErrorForwarder an exception, so the Result's own
                            // state decides which callback receives a message.
                            requestHandled.dispatch(ResultDispatcher(onSuccess, repository, onFailure))
                            requestHandled.dispatchError(ErrorForwarder(onFailure))
                        }
                        is Result.Failure -> {
                            requestHandled.dispatch(ResultDispatcher(onSuccess, repository, onFailure))
                            requestHandled.dispatchError(ErrorForwarder(onFailure))
                        }
                    }

                } else {
                    // The original error message is ignored here.
                    val failure = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    failure.dispatch(ResultDispatcher(onSuccess, repository, onFailure))
                    failure.dispatchError(ErrorForwarder(onFailure))
                }
            }
            else -> {
                Log.d("HTTP", "REQUEST result $result")
                result.dispatch(ResultDispatcher(onSuccess, repository, onFailure))
                result.dispatchError(ErrorForwarder(onFailure))
                // Runs after the callbacks and uses the same id and cache configuration as the
                // failure lookup above.
                HttpClient.encodeRequest(
                    result,
                    CallbackAdapter(
                        Helpers.createAndConfigure(
                            CacheManager.getInstance(), CacheManager.CacheConfigurer { cacheConfiguration, executors ->
                                cacheConfiguration.alg = "construct"
                                cacheConfiguration.alias = PreferenceUtils.getString(
                                    MainApplication.get_context(),
                                    "tempDir"
                                )
                                cacheConfiguration.cacheCfg = ClientConfig()
                            })),
                    EventIdBuilder(eventName).build()
                )
                // For UserEvents, result.value must be an EventsRequest, or the cast throws
                // ClassCastException.
                if (eventName.substringBefore("?") == "UserEvents")
                    CacheManager().putUserEvent(
                      eventName, result.value as EventsRequest
                    )
            }
        }
    }
}
