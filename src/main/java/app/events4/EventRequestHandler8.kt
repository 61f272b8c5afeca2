/*
 * Handles the completion of a Fuel request identified by eventId, and both writes to and reads
 * from a disk cache keyed from eventId. A successful result goes to errorListener first, and is
 * then serialized with Gson and stored. On failure the same key is read back. If an entry exists,
 * the cached object is delivered like a live result while a snackbar reports the server failure;
 * otherwise onError receives a message. The snackbar is held on the shared ApiClient, so each call
 * replaces the one before it.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.core.createLongSnackbarText
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.prefs.PreferenceUtils.Companion.getString
import app.util.EventIdBuilder
import app.model.AdvertisementsResponse
import app.model.EventsRequest
import com.github.kittinunf.result.failure
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Fuel response callback that reports every outcome through errorListener, or through onError when it
 * fails without a cached answer. On failure a cached AdvertisementsResponse is tried; on success the
 * result is cached.
 */
class EventRequestHandler8(
    private val viewHolder: ApiClient,
    private val eventId: String,
    private val errorListener: (Any) -> Unit,
    private val onError: (String) -> Unit
) : (Request, Response, Result<Any, FuelError>) -> Unit {
    /**
     * Fuel calls this once per request. request and response are ignored, so every decision rests
     * on result and on the operation name, which is the part of eventId before the first "?" (for
     * example, "UserEvents?page=2" gives "UserEvents"; with no "?" the whole string is used).
     */
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") request: Request,
        @Suppress("UNUSED_PARAMETER") response: Response,
        result: Result<Any, FuelError>
    ) {
        Log.d("HTTP", "REQUEST success " + viewHolder.baseUrl + eventId)
        when (result) {
            is Result.Failure -> run {
                Log.d("HTTP", "Result.Failure ${result.error}")
                // This is the default message. The snackbar always shows it, and onError falls
                // back to it when no other text is available.
                val errorMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                val cause = result.error.message
                var stringErrorResponse = FuelError.wrap(Exception(errorMessage))
                // The first match wins, and a null cause keeps the default. Only the 500 branch
                // replaces the default text: a cause such as "HTTP Exception 500" yields the
                // server-error message, while a cause containing both "502" and "500" takes the
                // 502 branch.
                when {
                    cause != null && cause.contains("Unable to resolve host", ignoreCase = false) -> stringErrorResponse =
                        FuelError.wrap(Exception(errorMessage))
                    cause != null && cause.contains("502", ignoreCase = true) -> stringErrorResponse =
                        FuelError.wrap(Exception(errorMessage))
                    cause != null && cause.contains("500", ignoreCase = true) -> stringErrorResponse =
                        FuelError.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
                    cause != null && cause.contains("404", ignoreCase = true) -> stringErrorResponse =
                        FuelError.wrap(Exception(errorMessage))
                }
                // Falls back to the cached response for this request
                val res: Any? =
                    if (eventId.substringBefore("?") != "AddMessage" &&
                        eventId.substringBefore("?") != "AddMetric" &&
                        eventId.substringBefore("?") != "SwitchFavorite" &&
                        eventId.substringBefore("?") != "DeleteMessage" &&
                        eventId.substringBefore("?") != "EditMessage"
                    ) {
                        // The cache is rebuilt on each call from the tempDir preference. The key
                        // expression is the same one the success branch passes to put, so only a
                        // response stored earlier for the same eventId can be found.
                        val tempPath = getString(MainApplication, "tempDir")
                        val cacheConfig = ClientConfig()
                        val cacheManager = CacheBuilder.config(tempPath, StringDataConvertible(), CacheManager.CacheConfigurer)
                        val cacheCallback = cacheManager.build()
                        // cacheError is not inspected, so a miss and a failed read both leave
                        // strJson null and res null.
                        val (strJson, cacheError) =
                            cacheCallback.get(EventIdBuilder.build(eventId, StringBuilder(), eventId, "eventId=", ""))
                        if (strJson != null) {
                            // The cached JSON is always parsed as AdvertisementsResponse.
                            Gson().fromJson(
                                strJson,
                                AdvertisementsResponse::class.java
                            )
                        } else {
                            null
                        }
                    } else {
                        // AddMessage, AddMetric, SwitchFavorite, DeleteMessage and EditMessage
                        // never consult the cache.
                        null
                    }
                // AddMessage and DeleteMessage go straight to onError with the default message.
                // AddMetric, SwitchFavorite and EditMessage reach Result.of with a null res, so
                // they end in onError with the classified message.
                if (eventId.substringBefore("?") != "AddMessage" && eventId.substringBefore("?") != "DeleteMessage") {
                    // Result.of gives Success for a non-null res and a Failure built from
                    // stringErrorResponse for null.
                    val res2 = Result.of(res) { stringErrorResponse }
                    when (res2) {
                        is Result.Success -> {
                            // Dismissing first keeps at most one snackbar referenced from
                            // viewHolder.
                            viewHolder.snackbar?.dismiss()
                            viewHolder.snackbar =
                                createLongSnackbarText(
                                        MainApplication.context,
                                         errorMessage)
                            viewHolder.snackbar?.show()
                            res2.success {
                                // The cached object goes through the same callback as a live
                                // result; only the snackbar tells the two apart.
                                errorListener(it)
                            }
                        }
                        is Result.Failure -> {
                            res2.failure {
                                // onError receives the classified exception's message, or the
                                // default message when that is null.
                                onError(it.message ?: errorMessage)
                            }
                        }
                    }
                } else {
                    onError(errorMessage)
                }

            }
            is Result.Success -> {
                Log.d("HTTP", "REQUEST result $result")
                result.success {
                    // The listener has already run by the time the value is written to the cache.
                    errorListener(it)
                }
                val tempPath = getString(MainApplication, "tempDir")
                val cacheConfig = ClientConfig()
                val cacheManager = CacheBuilder.config(tempPath, StringDataConvertible(), CacheManager.CacheConfigurer)
                // The value is stored as Gson JSON under the key the failure branch reads, and the
                // outcome of put is not checked.
                val cacheCallback = cacheManager.build()
                // Кэшируем запрос
                val (cachedValue, cacheError) = cacheCallback.put(EventIdBuilder.build(eventId, StringBuilder(), eventId, "eventId=", ""), Gson().toJson(result.get()))
                // For UserEvents the value must be an EventsRequest, or the cast throws
                // ClassCastException after the listener has run. It is also passed to
                // CacheManager.putUserEvent under the raw eventId.
                when (eventId.substringBefore("?")) {
                    "UserEvents" -> {
                        val mstrim = CacheManager<EventsRequest>()
                        mstrim.putUserEvent(eventId, result.get() as EventsRequest)
                    }
                }
            }
        }
    }
}
