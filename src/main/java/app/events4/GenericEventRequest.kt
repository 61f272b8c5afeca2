/*
 * Processes a Fuel response whose payload is a SendRequest, with a disk-cache fallback when the
 * call fails. A successful result goes to the ChatResponseCallback and ErrorTextHandler wrappers
 * around onSuccess and onFailure. It is then written to the cache as JSON, and UserEvents results
 * are also passed to CacheManager. A failed result maps its error text to a user message. For
 * read-only endpoints it replays the cached SendRequest through the success path with a snackbar;
 * for the rest it sends the message down the failure path.
 */
package app.events4

import android.util.Log
import app.core.createLongSnackbarText
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import app.model.EventsRequest
import app.model.SendRequest
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.github.kittinunf.result.Result
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * One instance serves one request. snackbarHolder supplies the base url for logging and holds a
 * single snackbar, which is dismissed and replaced rather than stacked.
 */
class GenericEventRequest(
    private val snackbarHolder: ApiClient,
    private val url: String,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Any?) -> Unit
) : (Request, Response, Result<SendRequest, FuelError>) -> Unit {

    override fun invoke(
        p0: Request,
        p1: Response,
        result: Result<SendRequest, FuelError>
    ) {
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}${url}")
        // Only the error's message text is inspected; the response p1 is never read.
        if (result is Result.Failure) {
            Log.d("HTTP", "Result.Failure ${result.error}")
            val mes = result.error.message
            var noInternet =
                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // Checks run in order, and a null message skips them all and keeps the default
            // unavailable text.
            if (mes?.contains("Unable to resolve host") == true) {
                noInternet =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else if (mes?.contains("502", true) == true) {
                noInternet =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else if (mes?.contains("500", true) == true) {
                noInternet =
                    "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
            } else if (mes?.contains("404", true) == true) {
                noInternet =
                    "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }

            // Requests that change data must not be answered from the cache
            val eventCountCached: SendRequest? = if (url.substringBefore("?") != "AddMessage" &&
                url.substringBefore("?") != "AddMetric" &&
                url.substringBefore("?") != "SwitchFavorite" &&
                url.substringBefore("?") != "DeleteMessage" &&
                url.substringBefore("?") != "EditMessage"
            ) {
                // The cache key is the full url with "eventId=" dropped, the same key the success
                // branch writes, so two urls that differ only in query order are looked up
                // separately.
                val co = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible()).build()
                    .get(url.replace("eventId=", ""))
                // The cast to String? follows from the StringDataConvertible cache. The value is
                // null when nothing is stored for the key.
                val data1 = (co.component1()) as String?
                co.component2()
                // Gson parses the JSON back into SendRequest, the same type the success branch
                // serialized.
                val eventCount: SendRequest? = data1?.let { Gson().fromJson(it, SendRequest::class.java) }
                eventCount

            } else null

            // Any endpoint not listed in either check gets cached data when a previous success
            // stored some, and the failure message otherwise.
            if (url.substringBefore("?") != "AddMessage" &&
                url.substringBefore("?") != "DeleteMessage"
            ) {
                val dataToShow = if (eventCountCached != null) {
                    Result.Success(eventCountCached)
                } else {
                    Result.Failure(Exception(noInternet))
                }

                if (dataToShow is Result.Success) {
                    // Cached data is shown, so tell the user the server could not be reached
                    snackbarHolder.snackbar?.dismiss()
                    snackbarHolder.snackbar = createLongSnackbarText(
                        MainApplication.context,
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    )
                    snackbarHolder.snackbar?.show()

                    // Of the success and failure pair, only the callback matching the Result's
                    // variant runs.
                    dataToShow.success(ChatResponseCallback(onSuccess))
                    dataToShow.failure(ErrorTextHandler(onFailure))
                } else if (dataToShow is Result.Failure) {
                    dataToShow.success(ChatResponseCallback(onSuccess))
                    dataToShow.failure(ErrorTextHandler(onFailure))
                }
            } else {
                // Failures for AddMessage and DeleteMessage carry only the chosen message, never
                // cached data.
                val data = Result.Failure(Exception(noInternet))
                data.success(ChatResponseCallback(onSuccess))
                data.failure(ErrorTextHandler(onFailure))
            }

        } else {

            Log.d("HTTP", "REQUEST result $result")

            // The live result reaches the callbacks before the cache write below.
            result.success(ChatResponseCallback(onSuccess))
            result.failure(ErrorTextHandler(onFailure))

            // The key is url with "eventId=" removed. For example, "Events?eventId=7&page=1" is
            // stored as "Events?7&page=1", which is the string the failure branch looks up.
            val data1 = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible()).build().put(
                url.replace("eventId=", ""),
                Gson().toJson(result.get())
            )

            val data3 = (data1.component1()) as String?
            data1.component2()

            // The endpoint name is compared without its query, while putUserEvent receives the
            // full url including the query.
            if (url.substringBefore("?") == "UserEvents") {
                CacheManager<EventsRequest>().putUserEvent(url, result.get() as EventsRequest)
            }
        }
    }

}
