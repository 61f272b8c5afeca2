/*
 * Fetches one stock event by id from the HTTP API and publishes it through the `events` LiveData,
 * keeping a JSON copy of each successful response in a disk cache so it can be served again when a
 * later request fails. Callers get the single shared repository from the companion, which stores
 * the auth token first, and only then call fetchStockEvent. The call returns at once. The response
 * callback either parses the live result or falls back to the cached copy, showing a snackbar when
 * it does. In every path the outcome ends up in `events`.
 */
package app.events4

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.core.createLongSnackbarText
import app.eventsync.CacheManager
import app.eventsync.ApiClient
import com.github.kittinunf.fuel.gson.responseObject
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.model.Attachments
import app.model.EventsRequest
import app.model.MaterialRequest
import java.io.File

class StockEventRepository {

    /**
     * Reading this before withAuthToken has run throws UninitializedPropertyAccessException,
     * because fetchStockEvent builds it into the query string.
     */
    lateinit var authToken: String

    /**
     * Gets a new value once per fetch: the stock with its filesMap filled in, or null when the
     * server reports `result` false, the request fails with no cached copy, or parsing fails.
     */
    val events = MutableLiveData<Attachments?>()

    companion object Builder {

        // The one repository every companion method hands out, so all callers share its token and
        // its `events` LiveData.
        private val instance = StockEventRepository()

        // Synchronized on the companion, so concurrent callers cannot interleave their token
        // writes. The last token written wins for every holder of the instance.
        @Synchronized
        fun withAuthToken(authToken: String): StockEventRepository {
            instance.authToken = authToken
            return instance
        }

        /** This companion under the name Java callers use. */
        @JvmField
        val builder: Builder = this

        /** withAuthToken under the names its callers use. */
        fun forToken(authToken: String): StockEventRepository = withAuthToken(authToken)

        // Same shared instance as withAuthToken.
        fun create(authToken: String): StockEventRepository = withAuthToken(authToken)
    }

    fun fetchStockEvent(eventId: Int) {
        // With eventId 7 this is "StockEvent?authtoken=…&eventId=7". The cache key below is the
        // part before the last "?" plus the text after "eventId=", here "StockEvent7".
        val url = "StockEvent?authtoken=$authToken&eventId=$eventId"
        val http = ApiClient.getInstance()

        // Runs asynchronously. responseObject uses Gson to turn the body into a MaterialRequest
        // before the callback gets the result.
        http.fuelManager.get("${http.baseUrl}$url")
            .responseObject<MaterialRequest> { _, _, result ->
                // the query string carries the auth token, so only the path is logged
                Log.d("HTTP", "REQUEST success ${http.baseUrl}${url.substringBefore("?")}")

                if (result is Result.Failure) {
                    Log.d("HTTP", "Result.Failure " + result.error)

                    // A null message skips every check below, so the default text stays.
                    val message = result.error.message
                    // The checks run in order and the first match wins. For example, "HTTP
                    // Exception 500" reaches only the 500 branch and gets the server-error text.
                    // The other branches keep the unavailable text.
                    var errorMessage =
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    if (message != null && message.startsWith("Unable to resolve host", false)) {
                        errorMessage =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    } else if (message != null && message.contains("502", true)) {
                        errorMessage =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    } else if (message != null && message.contains("500", true)) {
                        errorMessage =
                            "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                    } else if (message != null && message.contains("404", true)) {
                        errorMessage =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }

                    // fall back to the cached response of this request
                    val cachedResponse: MaterialRequest? =
                        if (url.substringBeforeLast("?") != "AddMessage"
                            || url.substringBeforeLast("?") != "AddMetric"
                            || url.substringBeforeLast("?") != "SwitchFavorite"
                            || url.substringBeforeLast("?") != "DeleteMessage"
                            || url.substringBeforeLast("?") != "EditMessage"
                        ) {
                            // Same directory and key scheme as the write in the success path, so a
                            // read here finds what an earlier success stored.
                            val tempDir = File(MainApplication.context.cacheDir, "tempDir").absolutePath
                            val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
                            val (cached, _) = cache.get(
                                url.substringBeforeLast("?") + url.substringAfter("eventId=", "")
                            )
                            // A cache miss yields null, which Result.of below turns into a
                            // failure.
                            if (cached != null) {
                                Gson().fromJson(cached, MaterialRequest::class.java)
                            } else {
                                null
                            }
                        } else {
                            null
                        }

                    // The path here is "StockEvent", so this branch is the one taken.
                    if (url.substringBeforeLast("?") != "AddMessage"
                        && url.substringBeforeLast("?") != "DeleteMessage"
                    ) {
                        // A null cached response becomes a Failure carrying errorMessage. A
                        // non-null one becomes a Success.
                        val cachedResult = Result.of(cachedResponse) { Exception(errorMessage) }
                        if (cachedResult is Result.Success) {
                            // The snackbar lives on the shared ApiClient, so the previous one is
                            // dismissed before the new one is stored and shown. This keeps a
                            // single notice on screen.
                            http.snackbar?.dismiss()
                            http.snackbar = MainApplication.context.createLongSnackbarText(
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            )
                            http.snackbar?.show()
                            cachedResult.success { response ->
                                if (response.result) {
                                    val stock = response.stock
                                    // Groups files by folder. For example, files in folders "A",
                                    // "A" and "B" give a map with two files under "A" and one
                                    // under "B".
                                    stock.filesMap = stock.files.groupBy { it.folderName }
                                    events.value = response.stock
                                } else {
                                    events.value = null
                                }
                            }
                            cachedResult.failure {
                                events.value = null
                            }
                        } else {
                            // Here cachedResult is a Failure, so only the failure block runs and
                            // `events` becomes null.
                            cachedResult.success { response ->
                                if (response.result) {
                                    val stock = response.stock
                                    stock.filesMap = stock.files.groupBy { it.folderName }
                                    events.value = response.stock
                                } else {
                                    events.value = null
                                }
                            }
                            cachedResult.failure {
                                events.value = null
                            }
                        }
                    } else {
                        // Builds a fixed failure, so `events` ends up null.
                        val failed: Result<MaterialRequest, Exception> = Result.Failure(
                            Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                        )
                        failed.success { response ->
                            if (response.result) {
                                val stock = response.stock
                                stock.filesMap = stock.files.groupBy { it.folderName }
                                events.value = response.stock
                            } else {
                                events.value = null
                            }
                        }
                        failed.failure {
                            events.value = null
                        }
                    }
                } else {
                    // Live response: the parsed object is published the same way as a cached one.
                    Log.d("HTTP", "REQUEST result $result")
                    result.success { response ->
                        if (response.result) {
                            val stock = response.stock
                            stock.filesMap = stock.files.groupBy { it.folderName }
                            events.value = response.stock
                        } else {
                            events.value = null
                        }
                    }
                    result.failure {
                        events.value = null
                    }

                    // keep the response for offline use
                    val tempDir = File(MainApplication.context.cacheDir, "tempDir").absolutePath
                    // Same cache location as the fallback read, so this copy can serve a later
                    // failed request for the same event id.
                    val cache = CacheBuilder.config(tempDir, StringDataConvertible()).build()
                    // Overwrites any earlier copy under the same path-plus-id key with the new
                    // response serialized to JSON.
                    cache.put(
                        url.substringBeforeLast("?") + url.substringAfter("eventId=", ""),
                        Gson().toJson(result.get())
                    )

                    if (url.substringBeforeLast("?") == "UserEvents") {
                        CacheManager<EventsRequest>()
                            .putUserEvent(url, result.get() as EventsRequest)
                    }
                }
            }
    }
}
