/*
 * Handles the Fuel callback for a ChatSendRequest call whose endpoint path and query are given as
 * eventName, and chooses between live data, cached data and a user-facing error. On success it
 * passes the value to onSuccess, then hands the result, a cache handle and a key built from
 * eventName to AppUtil.encodeRequest, and also gives UserEvents results to CacheManager. On
 * failure it maps the error message to fixed text as ChatMessageResponseHandler does. Then, except
 * for five named endpoints, it tries a cached JSON copy from HttpClient.readCache: a hit goes to
 * onSuccess with a snackbar, and a miss goes to onFailure.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.dialogs.PreferenceUtils
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.FragmentHelpers
import app.eventsync.HttpClient
import app.model.ChatSendRequest
import app.model.EventIdBuilder
import app.model.Helpers
import com.github.kittinunf.fuel.core.FuelError
import app.cache.values.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import com.sylatia.youevents.entity.EventsRequest

class EventRequestHandler(
    private val apiClient: ApiClient,
    private val eventName: String,
    private val onSuccess: (ChatSendRequest) -> Unit,
    private val onFailure: (String) -> Unit
) : (Request, Response, Result<ChatSendRequest, FuelError>) -> Unit {
        override fun invoke(
            p1: Request,
            p2: Response,
            result: Result<ChatSendRequest, FuelError>
        ){
            Log.d("HTTP", "REQUEST success ${apiClient.baseUrl}$eventName")
            if(result is Result.Failure){
                Log.d("HTTP", "Result.Failure ${result.error}")
                val ERROR_MESSAGE: FuelError
                val exceptionMessage = result.error.message
                // This is the same order-sensitive mapping as in ChatMessageResponseHandler: the
                // first match wins, a null message reaches the else, and only 500 gets distinct
                // text.
                if (exceptionMessage?.startsWith("Unable to resolve host") == true) {
                    ERROR_MESSAGE =
                        FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                }else if (exceptionMessage?.contains("502", ignoreCase = true) == true) {
                    ERROR_MESSAGE =
                        FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                }else if (exceptionMessage?.contains("500", ignoreCase = true) == true) {
                    ERROR_MESSAGE =
                        FuelError.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
                }else if (exceptionMessage?.contains("404",ignoreCase = true) == true) {
                    ERROR_MESSAGE =
                        FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                }else{
                    ERROR_MESSAGE =
                        FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                }
                // Endpoint comparisons strip the query, so "UserEvents?eventId=5" compares as
                // "UserEvents". This stays null for the five skipped endpoints or when the cache
                // yields no string.
                var cachedValue: ChatSendRequest? = null
                // fall back to the cached response of this request
                if(eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "AddMetric" && eventName.substringBefore("?") != "SwitchFavorite" && eventName.substringBefore("?") != "DeleteMessage" && eventName.substringBefore("?") != "EditMessage"){
                    // The first component of readCache's result is taken as the cached JSON text;
                    // the arguments match those passed to EventIdBuilder.buildKey on the success
                    // path.
                    var strJson: String? = null
                    HttpClient.readCache(eventName, StringBuilder(), eventName, "eventId=", "", CallbackAdapter(Helpers.createAndConfigure(CacheManager.CacheConfigurer, "construct", (PreferenceUtils.getString(
                        MainApplication.Companion, "tempDir")),
                        ClientConfig()))).also {newCall->
                        strJson = newCall.component1() as String?
                        newCall.component2()
                    }
                    if(strJson != null){
                        cachedValue = Gson().fromJson(strJson!!, ChatSendRequest::class.java)
                    }
                }
                // AddMessage and DeleteMessage never use the cache or ERROR_MESSAGE: they always
                // report the fixed text to onFailure, and the success call on this Failure does
                // nothing.
                if(eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore("?") == "DeleteMessage"){
                    val failure: Result<ChatSendRequest, Exception> = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    failure.success(EventsCallbackAdapter(onSuccess))
                    failure.failure(NullSafeErrorMessageCallback(onFailure))
                }else{
                    // Result.of gives Success for a non-null cachedValue and
                    // Failure(ERROR_MESSAGE) for null. So AddMetric, SwitchFavorite and
                    // EditMessage, which never read the cache, always fail. Example: if
                    // "UserEvents?eventId=5" fails and the cache holds JSON, onSuccess gets the
                    // parsed cached object.
                    val adaptedResult = Result.of(cachedValue) { ERROR_MESSAGE }
                    when(adaptedResult){
                        is Result.Success -> {
                            // Any earlier snackbar is dismissed before the new one is stored in
                            // apiClient, so repeated fallbacks leave one visible notice while
                            // onSuccess still receives cached data.
                            apiClient.snackbar?.dismiss()
                            apiClient.snackbar = createLongSnackbarText(MainApplication.context, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                            apiClient.snackbar?.show()
                            adaptedResult.success(EventsCallbackAdapter(onSuccess))
                            adaptedResult.failure(NullSafeErrorMessageCallback(onFailure))
                        }
                        is Result.Failure -> {
                            // On a cache miss only onFailure fires, with the mapped message.
                            adaptedResult.success(EventsCallbackAdapter(onSuccess))
                            adaptedResult.failure(NullSafeErrorMessageCallback(onFailure))
                        }
                    }
                }
            }else {
                Log.d("HTTP", "REQUEST result $result")
                // onSuccess runs before the caching steps below, so the caller already has the
                // live value even if those steps throw.
                result.success(EventsCallbackAdapter(onSuccess))
                result.failure(NullSafeErrorMessageCallback(onFailure))
                // The cache handle is built the same way as on the failure path, from the tempDir
                // preference and a fresh ClientConfig.
                val cache = CallbackAdapter(Helpers.createAndConfigure(
                    CacheManager.CacheConfigurer, "construct", (
                            PreferenceUtils.getString(
                                MainApplication.Companion, "tempDir"
                            )),
                    ClientConfig()
                ))
                // The key uses the same five arguments that readCache receives on the failure
                // path.
                val vacancies = AppUtil.encodeRequest(FragmentHelpers.cacheValue(result, eventName),
                    cache, EventIdBuilder.buildKey(eventName, StringBuilder(), eventName, "eventId=", "")
                )
                vacancies.component1()
                vacancies.component2()

                // Only UserEvents responses also go to CacheManager.putUserEvent; other endpoints
                // skip this step.
                when(eventName.substringBefore("?")){
                    "UserEvents" -> {
                        CacheManager<EventsRequest>().putUserEvent(eventName, result.get() as EventsRequest)
                    }
                }
            }
        }
}
