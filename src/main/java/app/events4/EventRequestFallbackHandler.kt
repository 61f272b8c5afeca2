/*
 * Handles the outcome of a Fuel request for the endpoint named in eventId, and keeps a disk cache
 * of successful responses so that later failed reads can be answered offline. On success, the
 * value goes to successHandler through ActionAdapter. It is then stored as JSON in a Fuse cache
 * whose directory comes from the "tempDir" preference, keyed by
 * EventIdBuilder.buildEventId(eventId). On failure, write actions skip the cache. Read endpoints
 * reload the cached JSON as a VisitStatRequest and, if it is found, show a snackbar through the
 * ApiClient and forward that cached model instead.
 */
package app.events4

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.cache.values.ClientConfig
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import com.github.kittinunf.result.success as forwardResult
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.VisitStatRequest
import app.prefs.PreferenceUtils
import app.util.EventIdBuilder

/**
 * Passed to Fuel as the response callback. snackbarHolder supplies the base URL used in the log
 * line and the shared snackbar slot that this handler replaces.
 */
internal class EventRequestFallbackHandler(
    private val snackbarHolder: ApiClient, private val eventId: String,
    private val successHandler: (Int?, Int?) -> Unit
) :  Function3<Request, Response, Result<*, FuelError>, Unit> {
    /**
     * The endpoint name used below is the part of eventId before the first "?", or the whole
     * string if it has none. For example, "UserEvents?page=2" gives "UserEvents".
     */
    override fun invoke(call: Request, response: Response, result: Result<*, FuelError>) {
        var message = "REQUEST success "
        message +=  snackbarHolder.baseUrl
        message += eventId
        Log.d("HTTP", message)
        when (result) {
            is Result.Failure -> {
                var message2 = "Result.Failure "
                message2 += result.error
                Log.d("HTTP", message2)
                // m is the error used when no cached model exists. The checks run in order and the
                // first match wins, so a message containing both "502" and "500" takes the 502
                // branch, and a null message keeps the default set on the next line.
                val k = result.error.message
                var m = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                if(k != null && k.startsWith("Unable to resolve host")) {
                    m = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                }
                else if(k != null && k.contains("502", ignoreCase = true)) {
                    m = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                }
                else if(k != null && k.contains("500", ignoreCase = true)) {
                    m = FuelError.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
                }
                else if(k != null && k.contains("404", ignoreCase = true)) {
                    m = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                }

                var model:VisitStatRequest? = null
                // Write actions never read from the cache; only the remaining endpoints look up a
                // previously stored response.
                if(eventId.substringBefore("?") != "AddMessage" && eventId.substringBefore("?") != "AddMetric" && eventId.substringBefore("?") != "SwitchFavorite"
                    && eventId.substringBefore("?") != "DeleteMessage" && eventId.substringBefore("?") != "EditMessage"){

                    // The lookup must use the same directory, converter and key as the put in the
                    // success branch below, or it will miss.
                    val cacheDir = PreferenceUtils.getString(MainApplication.context, "tempDir")
                    val config = ClientConfig()
                    val cache = cacheDir.let { CacheBuilder.config(it, StringDataConvertible(), CacheManager.CacheConfigurer) }
                    val callback = cache.build()
                    // The cache error is not checked: a missing entry leaves model null, which
                    // becomes a Failure further down.
                    val (cachedValue, error) = callback.get(EventIdBuilder.buildEventId(eventId))
                    val stringModel = cachedValue as String?
                    model = if (stringModel != null) Gson().fromJson(stringModel, VisitStatRequest::class.java) else null
                }

                // AddMessage and DeleteMessage build a fixed Failure instead of using the cache
                // result; Result.success runs its block only for a Success.
                if(eventId.substringBefore("?") == "AddMessage" || eventId.substringBefore("?") == "DeleteMessage"){
                    val errorResult = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    errorResult.forwardResult(ActionAdapter(successHandler))
                }
                else {
                    // Result.of yields Success(model) when model is non-null, and otherwise a
                    // Failure carrying m.
                    val ex = Result.of(model) { m }
                    when (ex) {
                        // Если результат успешный, обрабатываем полученные данные
                        is Result.Success -> {
                            // The old snackbar is dismissed before it is replaced, so only one
                            // notice stays on screen while cached data is shown.
                            snackbarHolder.snackbar?.dismiss()
                            snackbarHolder.snackbar = MainApplication.context.createLongSnackbarText(
                                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                                )
                            snackbarHolder.snackbar?.show()
                            ex.forwardResult(ActionAdapter(successHandler))
                        }
                        // Если результат неуспешный, обрабатываем исключение
                        is Result.Failure -> {
                            ex.forwardResult(ActionAdapter(successHandler))
                        }
                    }
                }
            }
            else -> {
                var message2 = "REQUEST result "
                message2 += result
                Log.d("HTTP", message2)
                // Handlers are notified before the cache write, so they get the response even if
                // the write below throws. The value must be a VisitStatRequest, or the cast throws
                // ClassCastException.
                result.forwardResult { ActionAdapter(successHandler)(it as VisitStatRequest) }
                val cacheDir = PreferenceUtils.getString(MainApplication.context, "tempDir")
                val config = ClientConfig()
                val cache = cacheDir.let { CacheBuilder.config(it, StringDataConvertible(), CacheManager.CacheConfigurer) }
                val callback = cache.build()
                // The response is stored as JSON under the same key that the failure branch reads.
                val (savedValue, saveError) = callback.put(
                    EventIdBuilder.buildEventId(eventId),
                    Gson().toJson(result.get())
                )
                // UserEvents responses are also handed to CacheManager under the raw eventId, in
                // addition to the JSON entry above.
                if (eventId.substringBefore("?") == "UserEvents") {
                    CacheManager<EventsRequest>().putUserEvent(eventId, result.get() as EventsRequest)
                }
            }
        }
    }
}
