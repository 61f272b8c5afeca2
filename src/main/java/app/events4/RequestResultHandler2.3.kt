/*
 * Handles the completion of an event request. Successful results go to the caller's callbacks and
 * are then written to the cache, while failures are answered from a cached response where that is
 * allowed. The event name's part before "?" picks the path. AddMessage and DeleteMessage fail at
 * once with a fixed text. AddMetric, SwitchFavorite and EditMessage skip the cache but get a
 * mapped error text. All other names try the cache first. Outcomes reach the caller through
 * ResultDispatcher, with ResultCallback2 for a SendRequest value and ErrorCallback for an error
 * message.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.eventsync.ApiClient
import app.eventsync.CacheConfigurer
import app.eventsync.CacheManager
import app.result.ResultDispatcher
import com.github.kittinunf.fuel.core.FuelError
import app.cache.values.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import com.sylatia.youevents.entity.EventsRequest
import app.model.SendRequest

internal class RequestResultHandler2(
    private val apiClient: ApiClient,
    private val eventName: String,
    private val onSuccess: () -> Unit,
    private val onFailure: (String?) -> Unit
) : Function3<Request, Response, Result<*, *>, Unit> {

    override fun invoke(request: Request, response: Response, result: Result<*, *>) {
        // Logged for every response, failed or not, with the URL built from the base URL and the
        // full event name including its query.
        Log.d("HTTP", "REQUEST success ${apiClient.baseUrl}$eventName")

        when (result) {
            is Result.Failure -> {
                android.util.Log.e("HTTP", "Result.Failure ${result.error}")
                // This may be null, in which case the mapping below keeps the default unavailable
                // text.
                val errorMessage = result.error.message
                // This stays null unless a cached response is found and parsed. Null later becomes
                // a Failure carrying the mapped error.
                var eventResult: SendRequest? = null
                // при ошибке сервера пробуем взять сохранённый ответ из кэша
                if (eventName.substringBefore("?") != "AddMessage") {
                    // The key is the name before "?", so "UserEvents?eventId=5" gives
                    // "UserEvents". The cache is read only when the key is none of AddMessage,
                    // AddMetric, SwitchFavorite, DeleteMessage and EditMessage.
                    if (eventName.substringBefore("?") != "AddMetric") {
                        if (eventName.substringBefore("?") != "SwitchFavorite") {
                            if (eventName.substringBefore("?") != "DeleteMessage") {
                                if (eventName.substringBefore("?") != "EditMessage") {
                                    //--------------------- КОНФИГУРИРОВАНИЕ CLIENT ---------------------
                                    val tempDir: String? =
                                        PreferenceUtils.getString(
                                            MainApplication,
                                            "tempDir"
                                        )
                                    // A new ClientConfig and cache configuration are built on each
                                    // call, using the directory stored under the "tempDir"
                                    // preference, which may be null.
                                    val clientConfig = ClientConfig()
                                    val cacheConfig = CacheConfigurer.getInstance().configure(
                                        "construct",
                                        tempDir,
                                        clientConfig
                                    )
                                    //--------------------- КОНФИГУРИРОВАНИЕ CLIENT ---------------------
                                    val callT =
                                        CallbackAdapter(
                                            cacheConfig
                                        )
                                    // Looks up cached JSON for this event name through the
                                    // adapter, passing "eventId=" and an empty string as the
                                    // remaining arguments.
                                    val (jsonString, cacheError) = getJsonString(
                                        eventName,
                                        "eventId=",
                                        "",
                                        callT
                                    )
                                    if (jsonString != null) {
                                        // The cached JSON is parsed as a SendRequest, so this
                                        // fallback relies on the stored response having that
                                        // shape.
                                        eventResult =
                                            Gson().fromJson(jsonString, SendRequest::class.java)
                                    }
                                }
                            }
                        }
                    }
                }
                // AddMessage and DeleteMessage skip both the message mapping and the cache result.
                // They always report the fixed unavailable text.
                if (eventName.substringBefore("?") != "AddMessage") {
                    if (eventName.substringBefore("?") != "DeleteMessage") {
                        // This is the default text. The checks below run in order and the first
                        // match wins. Only a message containing "500", but neither starting with
                        // "Unable to resolve host" nor containing "502", switches to the
                        // server-error text. For example, "HTTP 500 Internal" gives the
                        // server-error text, "502 after 500" keeps the unavailable text, and null
                        // keeps the default.
                        var serverError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                        if (errorMessage != null) {
                            if (errorMessage.startsWith("Unable to resolve host")) {
                                serverError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                            } else if (errorMessage.contains("502", true)) {
                                serverError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                            } else if (errorMessage.contains("500", true)) {
                                serverError = FuelError.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
                            } else if (errorMessage.contains("404", true)) {
                                serverError = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                            }
                        }
                        // A non-null cached SendRequest gives a Success, and null gives a Failure
                        // holding serverError.
                        val resultValue = Result.of(eventResult) { serverError }

                        if (resultValue is Result.Success<*>) {
                            // Any snackbar already held by the client is dismissed before a new
                            // long one is stored and shown. This tells the user the server is
                            // unavailable even though a cached answer is being used.
                            apiClient.snackbar?.dismiss()
                            apiClient.snackbar =
                                createLongSnackbarText(
                                    MainApplication.context,
                                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                                )
                            apiClient.snackbar?.show()

                            // The cached SendRequest is handed over with ResultCallback2, which
                            // calls onSuccess or onFailure with the cached message according to
                            // its result flag.
                            ResultDispatcher.dispatchSuccess(
                                resultValue,
                                ResultCallback2(
                                    onSuccess,
                                    onFailure
                                )
                            )
                            ResultDispatcher.dispatchFailure(
                                resultValue,
                                ErrorCallback(
                                    onFailure
                                )
                            )
                        } else if (resultValue is Result.Failure<*>) {
                            // With no cached response, the same pair of dispatch calls is made
                            // with the Failure, whose error carries the mapped text for
                            // ErrorCallback.
                            ResultDispatcher.dispatchSuccess(
                                resultValue,
                                ResultCallback2(
                                    onSuccess,
                                    onFailure
                                )
                            )
                            ResultDispatcher.dispatchFailure(
                                resultValue,
                                ErrorCallback(
                                    onFailure
                                )
                            )
                        }
                    } else {
                        // Reached only for DeleteMessage. A plain Exception with the fixed text is
                        // used here rather than a FuelError.
                        var resultNullUtils: Result<*, *> =
                            Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                        ResultDispatcher.dispatchSuccess(
                            resultNullUtils,
                            ResultCallback2(
                                onSuccess,
                                onFailure
                            )
                        )
                        ResultDispatcher.dispatchFailure(
                            resultNullUtils,
                            ErrorCallback(
                                onFailure
                            )
                        )
                    }
                } else {
                    // The same fixed failure as for DeleteMessage, reached only for AddMessage.
                    var resultNullUtils2: Result<*, *> =
                        Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    ResultDispatcher.dispatchSuccess(
                        resultNullUtils2,
                        ResultCallback2(
                            onSuccess,
                            onFailure
                        )
                    )
                    ResultDispatcher.dispatchFailure(
                        resultNullUtils2,
                        ErrorCallback(
                            onFailure
                        )
                    )
                }
            }

            else -> {
                // On the success path the caller is notified first, and the cache is written only
                // afterwards.
                android.util.Log.d("HTTP", "REQUEST result $result")
                ResultDispatcher.dispatchSuccess(
                    result,
                    ResultCallback2(onSuccess, onFailure)
                )
                ResultDispatcher.dispatchFailure(
                    result,
                    ErrorCallback(
                        onFailure
                    )
                )

                //--------------------- КОНФИГУРИРОВАНИЕ CLIENT ---------------------
                val tempDir: String? =
                    PreferenceUtils.getString(
                        MainApplication,
                        "tempDir"
                    )
                // The cache configuration is rebuilt with the same arguments as in the failure
                // path, so the write targets the same "construct" setup that reads use.
                val clientConfig = ClientConfig()
                val cacheConfig = CacheConfigurer.getInstance().configure(
                    "construct",
                    tempDir,
                    clientConfig
                )
                //--------------------- КОНФИГУРИРОВАНИЕ CLIENT ---------------------

                val call =
                    CallbackAdapter(cacheConfig)
                // сохраняем успешный ответ в кэш
                val (jsonString, cacheError) = putJsonString(
                    result,
                    eventName,
                    "eventId=",
                    "",
                    call
                )

                // UserEvents responses are also stored through CacheManager, keyed by the full
                // event name with its query. The value must be an EventsRequest, because it is
                // cast before storing.
                if (eventName.substringBefore("?") == "UserEvents") {
                    val cacheManager =
                        CacheManager<EventsRequest>()
                    cacheManager.putUserEvent(eventName, result.get() as EventsRequest)
                }
            }
        }
        return
    }
}
