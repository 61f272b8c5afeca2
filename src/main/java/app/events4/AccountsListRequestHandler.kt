/*
 * Turns the finished request for eventName into exactly one call to onSuccess or onFailure. A
 * successful AccountsRequest is delivered first and then stored as JSON in the fuse cache under
 * eventName. The failure branch reads that same key back for endpoints that do not change data, so
 * both branches must keep using the same key. On failure the error text becomes a user message,
 * and a cached value, when found, is delivered as a success together with a snackbar on the shared
 * apiClient. AddMessage and DeleteMessage always end in onFailure with the unavailable text.
 */
package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.AccountsRequest
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.google.gson.Gson
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.sylatia.youevents.MainApplication
import app.model.EventsRequest

/**
 * Handles one AccountsList response for eventName: caches successes and falls back to a cached
 * value on failure where allowed.
 */
class AccountsListRequestHandler(
    private val apiClient: ApiClient,
    private val eventName: String,
    private val onSuccess: (AccountsRequest) -> Unit,
    private val onFailure: (String?) -> Unit
) : (Request, Response, Result<AccountsRequest, FuelError>) -> Unit {

    /**
     * Fuel calls this with the request, the raw response and the parsed result; originalRequest
     * and originalCall are not read.
     */
    override fun invoke(
        originalRequest: Request,
        originalCall: Response,
        result: Result<AccountsRequest, FuelError>
    ) {

        // Logged for both outcomes, before the result is examined.
        Log.d("HTTP", "REQUEST success ${apiClient.baseUrl}$eventName")

        // message is assigned only in the failure branch; ex holds the cached fallback and stays
        // null unless a cache read finds a value.
        val message: String?
        var ex: AccountsRequest? = null

        when (result) {
            is Result.Success -> {
                Log.d("HTTP", "REQUEST result $result")

                // On a Success only the success branch runs, so onSuccess is called once.
                result.success { onSuccess(it) }
                // On a Success the Result failure extension does nothing, so this line never calls
                // onFailure.
                result.failure { onFailure((it as Throwable).message) }

                // Cached under the full eventName, query included, so each query gets its own
                // cached value.
                CacheBuilder.config(MainApplication.tempDir, StringDataConvertible()).build()
                    .put(eventName, Gson().toJson(result.get()))

                // Only the part before "?" is compared, so any query string still matches
                // UserEvents.
                if (eventName.substringBefore("?") == "UserEvents") {
                    // The cast throws if the parsed value is not an EventsRequest.
                    CacheManager<EventsRequest>().putUserEvent(eventName, result.get() as EventsRequest)
                }
            }

            is Result.Failure -> {
                // A failed parse or transport error arrives here as a FuelError; its text decides
                // the user message below.
                Log.d("HTTP", "Result.Failure ${result.error}")

                // A null message skips every check below, so error keeps the default unavailable
                // text.
                message = result.error.message

                // Default text: "Unable to resolve host", "502", "404" and unmatched texts all end
                // with it. Only a message with "500" and no earlier match, e.g. "HTTP Exception
                // 500", gets the server-error text.
                var error: Exception =
                    FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))

                // Checks run in order, so a message containing both "502" and "500" gets the first
                // match.
                if (message != null && message.startsWith("Unable to resolve host")) {
                    error = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                } else if (message != null && message.contains("502", true)) {
                    error = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                } else if (message != null && message.contains("500", true)) {
                    error = FuelError.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
                } else if (message != null && message.contains("404", true)) {
                    error = FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                }

                // Requests that change data get no cached fallback
                if (eventName.substringBefore("?") in listOf(
                        "AddMessage", "AddMetric", "SwitchFavorite",
                        "DeleteMessage", "EditMessage"
                    )
                ) {
                    // With ex null, Result.of below yields a Failure carrying the mapped error.
                    ex = null
                } else {
                    // Read-only requests fall back to the last cached value for this exact
                    // eventName, which may be null.
                    ex = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible()).build()
                        .get(eventName).component1()?.let { Gson().fromJson(it, AccountsRequest::class.java) }
                }

                // These always report failure, even though the list above already cleared ex.
                if (eventName.substringBefore("?") == "AddMessage" ||
                    eventName.substringBefore("?") == "DeleteMessage"
                ) {
                    // The mapped error is discarded here, so these two endpoints always report the
                    // plain unavailable text.
                    val updatedResult: Result<AccountsRequest, Exception> = Result.Failure(
                        Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    )

                    // success never runs on a Failure; only the failure line below calls back.
                    updatedResult.success { onSuccess(it) }
                    updatedResult.failure { onFailure(it.message) }

                } else {
                    // Result.of gives Success for a non-null cached value, otherwise Failure
                    // carrying error.
                    Result.of(ex) { error }.let { updatedResult ->
                        if (updatedResult is Result.Success) {
                            // The previous snackbar is dismissed first so only one is shown at a
                            // time.
                            apiClient.snackbar?.dismiss()
                            // Stored on the shared apiClient so that the next handler showing a
                            // snackbar can dismiss this one.
                            apiClient.snackbar =
                                createLongSnackbarText(
                                    MainApplication.rootView,
                                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                                )
                            apiClient.snackbar?.show()

                            // Cached data is delivered as a success while the snackbar tells the
                            // user the server was unreachable.
                            updatedResult.success { onSuccess(it) }
                            updatedResult.failure { onFailure((it as Throwable).message) }

                        } else if (updatedResult is Result.Failure) {
                            // Reached on a cache miss: onFailure gets the message of the mapped
                            // error, e.g. the server-error text for a "500" failure.
                            updatedResult.success { onSuccess(it) }
                            updatedResult.failure { onFailure(it.message) }
                        }
                    }
                }
            }
        }
    }
}
