/*
 * Handles the completion of an HTTP request for one tagged endpoint and routes the outcome to the
 * onSuccess or onError callbacks. On a successful response the value goes through the result's
 * success and failure handlers and is then stored as JSON in a file cache keyed from the tag.
 * UserEvents responses are also handed to CacheManager. On failure, a user-facing message is
 * picked from the exception text. Except for the five endpoints listed at the cache lookup, a
 * Login parsed from that same cache is delivered instead of the error, together with a snackbar
 * saying the server is unavailable.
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
import app.model.Login
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Used as the Fuel response callback taking request, response and result; tag is logged after
 * holder.baseUrl, names the endpoint and may carry a query after "?".
 */
class RequestResultHandler(private val holder: ApiClient, private val tag: String,
                           private val onSuccess: (Any) -> Unit,
                           private val onError: (Any?) -> Unit) : Function3<Request, Response, Result<*, *>, Unit> {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<*, *>
    ) {
        Log.d("HTTP", "REQUEST success " + holder.baseUrl + tag)
        if (result is Result.Failure) {
            Log.e("HTTP", "Result.Failure ${result.error}")
            val ex = result.error
            val ms: String? = ex.message
            // The message is held in an ObjectRef so the supplier built later can read it; it
            // starts with the default unavailable text, which also covers a null exception
            // message.
            var exceptionMessage = ObjectRef<String?>()
            exceptionMessage.element = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // Checks run in order and the first match wins, so a message containing both "502" and
            // "500" gets the unavailable text, while "HTTP 500 Internal Server Error" reaches the
            // server-error text; the host check is case-sensitive and anchored at the start, the
            // code checks ignore case.
            if (ms != null && ms.startsWith("Unable to resolve host", false)) {
                exceptionMessage.element =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else if (ms != null && ms.contains("502", true)) {
                exceptionMessage.element =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else if (ms != null && ms.contains("500", true)) {
                exceptionMessage.element =
                    "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
            } else if (ms != null && ms.contains("404", true)) {
                exceptionMessage.element =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }
            // Compared without the query, so "UserEvents?page=2" yields "UserEvents".
            val endpoint = tag.endpoint()
            // Reads the last stored response for this tag as a Login; the listed endpoints skip
            // the lookup and get null, and a cache miss leaves json null, so cachedValue is null
            // too.
            val cachedValue: Login? = when (endpoint) {
                "AddMetric" -> null
                "AddMessage" -> null
                "DeleteMessage" -> null
                "EditMessage" -> null
                "SwitchFavorite" -> null
                else -> {
                    with (MainApplication.constants) {
                        CacheBuilder.config(
                            getString("tempDir"), StringDataConvertible()
                        ).build()
                    }.run {
                        val (json, error) = get(
                            EventIdBuilder.build(tag, StringBuilder(), tag, "eventId=", "")
                        )
                        if (json != null) Gson().fromJson(json, Login::class.java) else null
                    }
                }
            }
            // AddMessage and DeleteMessage always end as a Failure with the unavailable text, so
            // only the failure handler runs for them, whatever message was classified above.
            when (endpoint) {
                "AddMessage", "DeleteMessage" -> {
                    val failure: Result<Any?, Exception> = Result.Failure(
                        Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    )
                    failure.also {
                        it.success(
                            UnitResultDispatcher(
                                onSuccess,
                                onError
                            )
                        )
                        it.failure(ExceptionMessageHandler(onError))
                    }
                }
                else -> {
                    val exSup: ExceptionSupplierB = ExceptionSupplierB(exceptionMessage)
                    // With a cached Login the failure becomes a Success carrying it; otherwise the
                    // Failure carries the exception from the supplier built around the classified
                    // message.
                    val loginResult: Result<Login, Exception> = if (cachedValue != null) {
                        Result.Success(cachedValue)
                    } else {
                        exSup.invoke().let { ex ->
                            Result.Failure(ex)
                        }
                    }
                    when (loginResult) {
                        is Result.Success -> {
                            // Если проблемы с интернетом
                            holder.snackbar?.dismiss()
                            holder.snackbar = createLongSnackbarText(
                                MainApplication.context,
                                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                            )
                            holder.snackbar?.show()
                            loginResult
                        }
                        is Result.Failure -> {
                            loginResult
                        }
                    }.also {
                        // Result.success runs only for a Success and Result.failure only for a
                        // Failure, so exactly one of the two handlers fires.
                        it.success(
                            UnitResultDispatcher(
                                onSuccess,
                                onError
                            )
                        )
                        it.failure(ExceptionMessageHandler(onError))
                    }
                }
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            // Callbacks are dispatched before the response is written to the cache.
            result.success(UnitResultDispatcher(onSuccess, onError))
            result.failure(ExceptionMessageHandler(onError))
            with(MainApplication.constants) {
                CacheBuilder.config(
                    getString("tempDir"), StringDataConvertible()
                ).build()
            }.run {
                // Serializes the whole response with Gson under the same key the failure path
                // reads, which is what makes the cached fallback available for later failures of
                // this tag.
                val (cachedJson, cacheError) = put(
                    EventIdBuilder.build(tag, StringBuilder(), tag, "eventId=", ""),
                    Gson().toJson(result.get())
                )
            }
            // UserEvents responses are also stored through CacheManager; the cast throws if the
            // value is not an EventsRequest.
            if (tag.endpoint() == "UserEvents") {
                CacheManager<EventsRequest>().putUserEvent(
                    tag,
                    result.get() as EventsRequest
                )
            }
        }
    }

    /**
     * Everything before the first "?", or the whole string when there is none.
     */
    private fun String.endpoint(): String = this.substringBefore("?")
}
