/*
 * Delivers a NeedConfirm outcome to exactly one of onSuccess, through EventSuccessCallback, or
 * onFailure, through ExceptionMessageCallback. Successful bodies are written as JSON to the cache
 * in the "tempDir" directory under the EventIdBuilder key for eventName. On failure that same key
 * is read back for endpoints that do not change data, and a cached answer reaches onSuccess
 * together with a snackbar warning on api. The endpoint name, eventName without its query, decides
 * which of these paths apply.
 */
package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.util.EventIdBuilder
import app.model.EventsRequest
import app.model.NeedConfirm
import app.prefs.PreferenceUtils
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Fuel response handler for one event call whose answer is a NeedConfirm (canCreateAccount). On
 * failure it may substitute a cached response, and on success it writes the response to the cache.
 */
class NeedConfirmRequestHandler(
    private val api: ApiClient,
    private val eventName: String,
    private val onSuccess: (NeedConfirm) -> Unit,
    private val onFailure: (String?) -> Unit
) : (Request, Response, Result<NeedConfirm, FuelError>) -> Unit {

    /**
     * Fuel calls this once per finished request; request and response are only passed through and
     * not read.
     */
    override operator fun invoke(request: Request, response: Response, result: Result<NeedConfirm, FuelError>) {
        Log.d("HTTP", "REQUEST success " + api.baseUrl + eventName)

        // Query string is dropped so the endpoint name alone decides cache and fallback behaviour,
        // e.g. "UserEvents?id=3" gives "UserEvents".
        val key = eventName.substringBefore("?")

        // Failure path: pick a user message from the error text, then try the cache.
        if (result is Result.Failure) {
            Log.e("HTTP", "Result.Failure " + result.error)
            // A null err skips every check below, so errHelp keeps its default unavailable text.
            val err = result.error.message
            // Default text, also used for host, "502" and "404" failures; only an error like "HTTP
            // 500" switches to the server-error text.
            var errHelp = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            // Checks run in order, so an error containing both "502" and "500" gets the 502
            // message.
            if (err != null && err.startsWith("Unable to resolve host")) {
                errHelp =
                    Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            } else if (err != null && err.contains("502", true)) {
                errHelp =
                    Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            } else if (err != null && err.contains("500", true)) {
                errHelp =
                    Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
            } else if (err != null && err.contains("404", true)) {
                errHelp =
                    Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            }

            // Mutating requests never fall back to a cached response
            val cached: NeedConfirm?
            if (key == "AddMessage" || key == "AddMetric" || key == "SwitchFavorite" || key == "DeleteMessage" || key == "EditMessage") {
                // With cached null, Result.of below produces a Failure carrying errHelp.
                cached = null
            } else {
                val tempDir = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
                val storage = CacheBuilder.config(tempDir, StringDataConvertible()).build()

                // Looks up the stored response for this event under the same key shape used when
                // storing on success.
                val resultT1 = storage.get(EventIdBuilder.build(eventName, StringBuilder(), eventName, "eventId=", ""))
                // component1 is the stored JSON, or null on a miss or a failed read.
                val strJson = resultT1.component1()
                // The read error is discarded, so a failed cache read behaves like a miss.
                resultT1.component2()
                cached = if (strJson != null) {
                    // A cached JSON that does not parse as NeedConfirm throws here and aborts the
                    // handler.
                    val view1: NeedConfirm = Gson().fromJson(strJson, NeedConfirm::class.java)
                    view1
                } else {
                    null
                }
            }
            // AddMessage and DeleteMessage always fail even if a cache entry exists; other keys
            // succeed when cached is non-null, otherwise fail with errHelp.
            val resultT: Result<NeedConfirm, Exception> = if (key != "AddMessage" && key != "DeleteMessage") {
                Result.of(cached) { errHelp }
            } else {
                // errHelp is discarded here, so these endpoints report the plain unavailable text
                // even for a "500" failure.
                Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }
            // Serving cached data still warns the user that the server is unreachable; the
            // previous snackbar is dismissed first so only one shows.
            if (resultT is Result.Success) {
                api.snackbar?.dismiss()
                api.snackbar = createLongSnackbarText(MainApplication.rootView, "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                api.snackbar?.show()
                // On a Success only EventSuccessCallback runs; the failure line is a no-op.
                resultT.success(EventSuccessCallback(onSuccess))
                resultT.failure(ExceptionMessageCallback(onFailure))
            } else {
                // Result has only Success and Failure, so this branch runs whenever the one above
                // did not, and onFailure gets errHelp's message.
                if (resultT is Result.Failure) {
                    resultT.success(EventSuccessCallback(onSuccess))
                    resultT.failure(ExceptionMessageCallback(onFailure))
                }
            }
        } else {
            // Callbacks run before caching, so a caching error cannot stop the caller receiving
            // the result.
            Log.d("HTTP", "REQUEST result $result")
            // On a Success only EventSuccessCallback runs; ExceptionMessageCallback is never
            // invoked here.
            result.success(EventSuccessCallback(onSuccess))
            result.failure(ExceptionMessageCallback(onFailure))
            val tempDir = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
            val storage = CacheBuilder.config(tempDir, StringDataConvertible()).build()
            // Stores the response under the same eventId-based key that the failure path reads
            // back.
            val resultT = storage.put(
                EventIdBuilder.build(eventName, StringBuilder(), eventName, "eventId=", ""),
                Gson().toJson(result.get())
            )
            // Neither part of the put result is used, so a failed write does not affect the
            // callbacks that already ran.
            val json = resultT.component1()
            resultT.component2()
            // User events are also kept in a typed cache keyed by the full event name, query
            // included.
            if (key == "UserEvents") {
                // This entry is keyed by the full eventName, query included, unlike the
                // EventIdBuilder key used above.
                CacheManager<EventsRequest>().putUserEvent(eventName, result.get() as EventsRequest)
            }
        }
    }
}
