/*
 * Completes a Fuel request for eventId by signalling successListener or errorListener, with a disk
 * cache keyed from eventId standing in for the server when the request fails. A success is
 * signalled first, and is then serialized with Gson and stored. A failure reads the same key back;
 * when a cached answer exists, it shows a snackbar on the shared ApiClient and still signals
 * success. successListener receives no data, so callers learn only that the request, or its cached
 * copy, succeeded.
 */
package app.events4

import android.util.Log
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import app.core.createLongSnackbarText
import com.github.kittinunf.fuse.core.build
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.util.EventIdBuilder
import app.model.EventsRequest
import app.model.SendRequest
import app.prefs.PreferenceUtils.Companion.getString
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * eventId supplies both the operation name (the part before its first "?") and the source of the
 * cache key. viewHolder provides baseUrl for logging and holds the snackbar.
 */
class UserEventRequestHandler(
    private val viewHolder: ApiClient,
    private val eventId: String,
    private val successListener: () -> Unit,
    private val errorListener: (Any) -> Unit
) : (Request, Response, Result<Any, FuelError>) -> Unit {
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") request: Request,
        @Suppress("UNUSED_PARAMETER") response: Response,
        result: Result<Any, FuelError>
    ) {
        Log.d("HTTP", "REQUEST success " + viewHolder.baseUrl + eventId)
        when (result) {
            is Result.Failure -> run {
                Log.d("HTTP", "Result.Failure ${result.error}")
                // This is the default message. It is shown in the snackbar and carried to
                // errorListener for AddMessage and DeleteMessage.
                val errMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                val cause = result.error.message
                var stringErrorResponse = FuelError.wrap(Exception(errMessage))
                // The checks run in order and the first match wins, with a null cause keeping the
                // default. Only the 500 check yields a different message: for example, "HTTP
                // Exception 500" gives the server-error text.
                if (cause != null && cause.contains("Unable to resolve host", ignoreCase = false)) {
                    stringErrorResponse = FuelError.wrap(Exception(errMessage))
                } else if (cause != null && cause.contains("502", ignoreCase = true)) {
                    stringErrorResponse = FuelError.wrap(Exception(errMessage))
                } else if (cause != null && cause.contains("500", ignoreCase = true)) {
                    stringErrorResponse = FuelError.wrap(
                        Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
                    )
                } else if (cause != null && cause.contains("404", ignoreCase = true)) {
                    stringErrorResponse = FuelError.wrap(Exception(errMessage))
                }
                // Falls back to the cached response for this request
                val res: Any? = if (eventId.substringBefore("?") != "AddMessage" &&
                    eventId.substringBefore("?") != "AddMetric" &&
                    eventId.substringBefore("?") != "SwitchFavorite" &&
                    eventId.substringBefore("?") != "DeleteMessage" &&
                    eventId.substringBefore("?") != "EditMessage"
                ) {
                    // The cache is built fresh on each call from the tempDir preference with a
                    // string converter, and its key matches the one the success branch writes.
                    val tempPath = getString(MainApplication, "tempDir")
                    val cacheConfig = StringDataConvertible()
                    val cacheManager = CacheBuilder.config(tempPath, cacheConfig)
                    val cacheCallback = cacheManager.build()
                    // A miss or a failed read leaves strJson null; cacheError is not examined.
                    val (strJson, cacheError) =
                        cacheCallback.get(EventIdBuilder.build(eventId, StringBuilder(), eventId, "eventId=", ""))
                    if (strJson != null) {
                        // The cached JSON is parsed as SendRequest but is only tested for
                        // presence, because successListener takes no argument.
                        Gson().fromJson(strJson, SendRequest::class.java)
                    } else {
                        null
                    }
                } else {
                    null
                }
                // AddMessage and DeleteMessage go straight to errorListener. AddMetric,
                // SwitchFavorite and EditMessage reach Result.of with a null res and end in
                // errorListener with the classified FuelError.
                if (eventId.substringBefore("?") != "AddMessage" && eventId.substringBefore("?") != "DeleteMessage") {
                    // This gives Success for a cached object and a Failure wrapping
                    // stringErrorResponse for null.
                    val res2 = Result.of(res) { stringErrorResponse }
                    when (res2) {
                        is Result.Success -> {
                            viewHolder.snackbar?.dismiss()
                            viewHolder.snackbar = createLongSnackbarText(
                                    MainApplication.context,
                                     errMessage)
                            // The snackbar appears only when cached data stands in for a failed
                            // request. Dismissing first keeps a single snackbar on viewHolder.
                            viewHolder.snackbar?.show()
                            res2.success { successListener() }
                            // Only one of the two lambdas fires for a given Result, so here
                            // successListener runs and the failure lambda does nothing.
                            res2.failure { errorListener(it) }
                        }
                        is Result.Failure -> {
                            res2.success { successListener() }
                            // errorListener receives the FuelError itself, not its message string.
                            res2.failure { errorListener(it) }
                        }
                    }
                } else {
                    // In this case errorListener receives a plain Exception rather than a
                    // FuelError.
                    val res2 = Result.error(Exception(errMessage))
                    res2.success { successListener() }
                    res2.failure { errorListener(it) }
                }

            }
            is Result.Success -> {
                Log.d("HTTP", "REQUEST result $result")
                // The listener fires before the cache write, so it has already run even if
                // serialization or the cast below throws.
                result.success { successListener() }
                result.failure { errorListener(it) }
                val tempPath = getString(MainApplication, "tempDir")
                val cacheConfig = StringDataConvertible()
                val cacheManager = CacheBuilder.config(tempPath, cacheConfig)
                val cacheCallback = cacheManager.build()
                // Кешируем запрос
                val valNotNull = Gson().toJson(result.get())
                val eventIdCache = EventIdBuilder.build(eventId, StringBuilder(), eventId, "eventId=", "")
                // The value is stored as Gson JSON, and neither the returned value nor the error
                // is used.
                val (cachedValue, cacheError) = cacheCallback.put(eventIdCache, valNotNull)
                when (eventId.substringBefore("?")) {
                    "UserEvents" -> {
                        val mstrim = CacheManager<EventsRequest>()
                        val value = result.get() as EventsRequest
                        mstrim.putUserEvent(eventId, value)
                    }
                }
            }
        }
    }
}
