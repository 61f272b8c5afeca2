/*
 * Sends GET requests built from a path-and-query tail on the ApiClient base URL and routes each
 * outcome to a caller's success and error callbacks. ResponseParser turns the body into a
 * SendRequest with Gson. RequestResultHandler then receives the result. On success it passes the
 * result to SuccessCallback and ErrorCallback and writes its JSON to a file cache keyed by the
 * tail. On failure it picks a user message from the error text and, for requests other than five
 * data-changing ones, falls back to the cached answer. setAuthToken must run before
 * switchFavorite.
 */
package app.events4

import android.util.Log
import com.github.kittinunf.fuse.core.CacheBuilder
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import com.github.kittinunf.fuse.core.StringDataConvertible
import app.eventsync.CacheManager
import com.github.kittinunf.fuse.core.build
import app.model.EventsRequest
import app.model.Helpers
import app.model.SendRequest
import app.util.EventIdBuilder
import app.core.makeSnackbar
import app.prefs.PreferenceUtils
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylatia.youevents.MainApplication
import java.io.Reader

class EventRequests {

    /**
     * Read by switchFavorite on every call; reading it before setAuthToken has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var authtoken: String

    companion object {
        /**
         * Single shared instance whose authtoken setAuthToken writes.
         */
        @JvmField
        val instance = EventRequests()

        /** This companion under the name some callers use (EventRequests.authStore). */
        @JvmField
        val authStore: Companion = this

        /** setAuthToken under the name its callers use. */
        fun setToken(token: String) = setAuthToken(token)

        /**
         * Synchronized on the companion, so concurrent token writes are serialized.
         */
        @Synchronized
        fun setAuthToken(token: String) {
            instance.authtoken = token
        }
    }

    fun switchFavorite(objectId: Int, evId: Int, add: Boolean, success: () -> Unit, error: (String) -> Unit) {
        // Booleans render as "true" or "false": objectId 5, evId 7 and add true give
        // SwitchFavorite?ObjectId=5&EventId=7&IsFavorite=true&authtoken=....
        val str = "SwitchFavorite?ObjectId=$objectId&EventId=$evId&IsFavorite=$add&authtoken=$authtoken"
        executeRequest(str, success, error)
    }

    /**
     * The tail is appended to baseUrl unchanged and is also kept by RequestResultHandler. The
     * handler uses the part before "?" as the API name and the whole tail to build the cache key.
     */
    fun executeRequest(tail: String, success: () -> Unit, error: (String) -> Unit) {
        val apiClient = ApiClient.getInstance()
        val url = "${apiClient.baseUrl}$tail"
        val request = apiClient.manager.get(url)

        // Fuel runs the request asynchronously and calls the handler once, with either the parsed
        // SendRequest or a FuelError.
        request.response(
            ResponseParser(Gson()),
            RequestResultHandler(apiClient, tail, success, error)
        )
    }

    class ResponseParser(private val parser: Gson): ResponseDeserializable<SendRequest> {

        /**
         * Subclassing TypeToken captures the SendRequest type for Gson.
         */
        class EventResponseType: TypeToken<SendRequest>() {
        }

        override fun deserialize(reader: Reader): SendRequest? {
            return parser.fromJson(reader, EventResponseType().type)
        }
    }

    class SuccessCallback (
        private val onSuccess: () -> Unit,
        private val onError: (String) -> Unit
    ): (SendRequest) -> Unit {

        /**
         * A SendRequest whose result flag is false counts as an error even after an HTTP success;
         * a null message becomes an empty string.
         */
        override fun invoke(it: SendRequest) {
            if (it.result) {
                onSuccess.invoke()
            } else {
                onError.invoke(it.message ?: "")
            }
        }

    }

    class ErrorCallback (
        private val onError: (String) -> Unit
    ): (Exception) -> Unit {

        /**
         * An exception without a message also yields an empty string.
         */
        override fun invoke(it: Exception) {
            onError.invoke(it.message ?: "")
        }
    }

    /**
     * Callback for the Fuel response; url holds the request tail, not the full URL.
     */
    class RequestResultHandler(
        private val client: ApiClient,
        private val url: String,
        private val success: () -> Unit,
        private val onError: (String) -> Unit
    ): (Request, Response, Result<SendRequest, FuelError>) -> Unit {

        override fun invoke(req: Request, rsp: Response, ers: Result<SendRequest, FuelError>) {
            // Logged for every outcome, failures included.
            Log.d("HTTP", "REQUEST success ${client.baseUrl}$url")
            // For example, "SwitchFavorite?ObjectId=5&..." gives "SwitchFavorite".
            val api = url.substringBefore("?")
            if (ers is Result.Failure) {
                Log.d("HTTP", "Result.Failure ${ers.error}")
                val msg = ers.error.message
                val msg_u = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                val msg_e = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                var result = msg_u
                // The checks run in order and the first match wins. Only text containing "500"
                // selects msg_e; a null message, no match, host-resolution failure, 502 and 404
                // all keep msg_u.
                if (msg != null) {
                    when {
                        msg.contains("Unable to resolve host") -> {
                            result = msg_u
                        }
                        msg.contains("502", true) -> {
                            result = msg_u
                        }
                        msg.contains("500", true) -> {
                            result = msg_e
                        }
                        msg.contains("404", true) -> {
                            result = msg_u
                        }
                    }
                }

                // Requests that change data are never answered from the cache
                val noDB = (api == "AddMessage") or (api == "AddMetric") or (api == "SwitchFavorite") or (api == "DeleteMessage") or (api == "EditMessage")

                // For other APIs, looks up the cached JSON under the same key that the success
                // branch writes; with no stored entry the response is null.
                val response = if (noDB) null else {
                    val dir = PreferenceUtils.read(MainApplication, "tempDir")
                    val cache = CacheBuilder.config(dir, StringDataConvertible(), CacheManager.CacheConfigurer).build()
                    // err is not used, so a miss and a read error both lead to null.
                    val (json, err) = cache.get(EventIdBuilder.build(url, StringBuilder(), url, "eventId=", ""))
                    if (json != null) Gson().fromJson(json, SendRequest::class.java) else null
                }

                when {
                    (api == "AddMessage") or (api == "DeleteMessage") -> {
                        // AddMessage and DeleteMessage skip the fallback. On this Failure only
                        // ErrorCallback acts, so onError gets this fixed text rather than result.
                        val failure: Result<SendRequest, Exception> = Result.Failure(Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."))
                        failure.success(SuccessCallback(success, onError))
                        failure.failure(ErrorCallback(onError))
                    }
                    else -> {
                        // A cached answer is delivered as success, with a notice that the server is unavailable
                        val cached = Result.of(response) { Exception(result) }
                        // Result.of gives Success for a non-null cached response and a Failure
                        // carrying result otherwise. SwitchFavorite, AddMetric and EditMessage
                        // always have a null response here, so they always end in onError with the
                        // chosen message.
                        if (cached is Result.Success) {
                            // Dismiss any earlier snackbar stored on the client, so only one shows
                            // at a time.
                            client.snackbar?.dismiss()
                            client.snackbar = makeSnackbar(MainApplication.context, "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.")
                            client.snackbar?.show()
                            // A cached SendRequest still passes through SuccessCallback, so a
                            // cached answer whose result is false calls onError.
                            cached.success(SuccessCallback(success, onError))
                            cached.failure(ErrorCallback(onError))
                        } else if (cached is Result.Failure) {
                            // Only ErrorCallback acts here, passing result to onError.
                            cached.success(SuccessCallback(success, onError))
                            cached.failure(ErrorCallback(onError))
                        }
                    }
                }
            }
            else {
                // Reached when Fuel delivers a parsed SendRequest.
                Log.d("HTTP", "REQUEST result $ers")

                // Callbacks run before the cache write, so the caller is answered even if caching
                // fails.
                ers.success(SuccessCallback(success, onError))
                ers.failure(ErrorCallback(onError))

                // Keep the answer for later use when the server is unreachable
                val dir = PreferenceUtils.read(MainApplication, "tempDir")
                val cache = CacheBuilder.config(dir, StringDataConvertible(), CacheManager.CacheConfigurer).build()
                // Stores the parsed answer as JSON under a key built with the same arguments as
                // the failure-branch read, so a later failed call to the same tail finds it.
                val (json, err) = cache.put(EventIdBuilder.build(url, StringBuilder(), url, "eventId=", ""), Gson().toJson(ers.get()))

                // UserEvents answers are also stored through CacheManager.putUserEvent, keyed by
                // the tail.
                if (api == "UserEvents") {
                    CacheManager<EventsRequest>().putUserEvent(url, ers.get() as EventsRequest)
                }
            }
        }
    }

}
