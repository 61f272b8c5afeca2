/*
 * Handles a Fuel response for the endpoint in eventId, delivering data to successHandler and
 * errors to failureHandler, and caches successful responses for offline reads. A success is
 * forwarded first, then written as JSON to a Fuse cache located by the "tempDir" preference and
 * keyed by EventIdBuilder.buildEventId(eventId). On failure, read endpoints try that cache and
 * parse it as a ProfileRequest: a hit shows a snackbar and goes to successHandler, and a miss
 * sends a mapped error to failureHandler. AddMessage and DeleteMessage always end in
 * failureHandler with a fixed message.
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
import com.github.kittinunf.result.failure as forwardException
import com.github.kittinunf.result.success as forwardResult
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.ProfileRequest
import app.prefs.PreferenceUtils
import app.util.EventIdBuilder

/**
 * Used as a Fuel response callback. The ApiClient provides the logged base URL and the snackbar
 * that this handler dismisses and replaces.
 */
internal class EventRequestHandler6(
    private val snackbarHolder: ApiClient,
    private val eventId: String,
    private val successHandler: (Any?) -> Unit,
    private val failureHandler: (Exception) -> Unit):   Function3<Request, Response, Result<*, FuelError>, Unit> {
    /**
     * Both forwarders are called on each Result below, and exactly one of them runs: success only
     * for Success, failure only for Failure.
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
                // The message text picks the error for the cache-miss case. "Unable to resolve
                // host", "502" and "404" share one message, while "500" gets a different one.
                // Checks run top to bottom, and a null message keeps the default.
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

                var model:ProfileRequest? = null

                // Only non-write endpoints may fall back to cached data. The name compared is
                // eventId up to the first "?", e.g. "Profile?id=3" gives "Profile".
                if(eventId.substringBefore("?") != "AddMessage" && eventId.substringBefore("?") != "AddMetric" && eventId.substringBefore("?") != "SwitchFavorite"
                    && eventId.substringBefore("?") != "DeleteMessage" && eventId.substringBefore("?") != "EditMessage"){
                    //offline mode
                    val config = ClientConfig()
                    val cacheDir = PreferenceUtils.getString(MainApplication.context, "tempDir")
                    val cache = cacheDir.let { CacheBuilder.config(it, StringDataConvertible(), CacheManager.CacheConfigurer) }
                    val callback = cache.build()
                    // The read uses the same key and cache settings as the put in the success
                    // branch. A read error is ignored, leaving model null.
                    val (cachedValue, error) = callback.get(EventIdBuilder.buildEventId(eventId))
                    val stringModel = cachedValue as String?
                    model = if (stringModel != null) Gson().fromJson(stringModel, ProfileRequest::class.java) else null
                }

                // These two actions are never served from cache, so the caller's failureHandler
                // always receives this fixed exception.
                if(eventId.substringBefore("?") == "AddMessage" || eventId.substringBefore("?") == "DeleteMessage"){
                    val errorResult = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    errorResult.forwardResult(successHandler)
                    errorResult.forwardException(failureHandler)
                }
                else {
                    // A non-null cached model becomes Success, so stale data reaches
                    // successHandler; null becomes Failure(m), which reaches failureHandler.
                    val ex = Result.of(model) { m }
                    when (ex) {
                        // Если результат успешный, обрабатываем полученные данные
                        is Result.Success -> {
                            // The snackbar is replaced rather than stacked, telling the user that
                            // the shown data came from the cache.
                            snackbarHolder.snackbar?.dismiss()
                            snackbarHolder.snackbar =
                                MainApplication.context.createLongSnackbarText(
                                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                                )
                            snackbarHolder.snackbar?.show()
                            ex.forwardResult(successHandler)
                            ex.forwardException(failureHandler)
                        }
                        // Если результат неуспешный, обрабатываем исключение
                        is Result.Failure -> {
                            ex.forwardResult(successHandler)
                            ex.forwardException(failureHandler)
                        }
                    }
                }

            }

            else -> {
                var message2 = "REQUEST result "
                message2 += result
                Log.d("HTTP", message2)
                // Delivery happens before caching, so callers are not held up by the disk write,
                // and they still get the data if the write below throws.
                result.forwardResult(successHandler)
                result.forwardException(failureHandler)
                val config = ClientConfig()
                val cacheDir =
                    PreferenceUtils.getString(MainApplication.context, "tempDir")
                val cache = cacheDir.let { CacheBuilder.config(it, StringDataConvertible(), CacheManager.CacheConfigurer) }
                val callback = cache.build()

                // The JSON written here is what the failure branch later parses back as a
                // ProfileRequest for the same eventId.
                val (savedValue, saveError) = callback.put(
                    EventIdBuilder.buildEventId(eventId),
                    Gson().toJson(result.get())
                )

                // For UserEvents, the response must be an EventsRequest, or this cast throws after
                // the callbacks have already run.
                if (eventId.substringBefore("?") == "UserEvents") {
                    CacheManager<EventsRequest>().putUserEvent(eventId, result.get() as EventsRequest)
                }
            }
        }
    }
}
