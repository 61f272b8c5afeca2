/*
 * Handles the outcome of a Fuel call for url and falls back to a disk cache when the call fails. A
 * successful result goes to the ValueCallback and ExceptionCallback wrappers, and is then stored
 * as Gson JSON under an EventIdBuilder key built from url. A failed result gets a user message
 * chosen from the error text. For read-only endpoints, the cached EventsRequest is then replayed
 * to onSuccess with a snackbar. Otherwise the message goes to onFailure.
 */
package app.events4

import android.util.Log
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.core.createLongSnackbarText
import app.util.EventIdBuilder
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuel.core.Request as HttpRequest
import com.github.kittinunf.fuel.core.Response as HttpResponse
import app.model.EventsRequest
import com.github.kittinunf.result.Result
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Its invoke signature matches the request, response and result handler that Fuel response calls
 * take, so an instance can be passed in their place; url is the part after snackbarHolder.baseUrl,
 * as the log line joins them.
 */
class EventsRequestHandler(
    private val snackbarHolder: ApiClient,
    private val url: String,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Any?) -> Unit
) : (HttpRequest, HttpResponse, Result<Any?, FuelError>) -> Unit {

    override fun invoke(
        p0: HttpRequest,
        p1: HttpResponse,
        result: Result<Any?, FuelError>
    ) {
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}${url}")
        if (result is Result.Failure) {
            Log.d("HTTP", "Result.Failure ${result.error}")
            val mes = result.error.message
            var noInternet =
                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // The first matching check wins. "Unable to resolve host" is matched case-sensitively
            // and the status codes ignore case. A null message matches nothing and keeps the
            // default text. Only a message containing 500 gets the server-error wording.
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
            val eventCountCached: EventsRequest? = if (url.substringBefore("?") != "AddMessage" &&
                url.substringBefore("?") != "AddMetric" &&
                url.substringBefore("?") != "SwitchFavorite" &&
                url.substringBefore("?") != "DeleteMessage" &&
                url.substringBefore("?") != "EditMessage"
            ) {
                // Reads the JSON written by the success branch under the same EventIdBuilder key.
                // component1 is the cached string, or null when the key is absent or the read
                // failed, and the error half is ignored.
                val co = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible(), CacheManager.CacheConfigurer).build().get(
                    EventIdBuilder.build(url,
                    StringBuilder(),
                    url,
                    "eventId=",
                    ""))
                val data1 = (co.component1()) as String?
                co.component2()
                val eventCount: EventsRequest? = data1?.let { Gson().fromJson(it, EventsRequest::class.java) }
                eventCount

            } else null

            // AddMessage and DeleteMessage always end in failure here. AddMetric, SwitchFavorite
            // and EditMessage pass this check, but their cached value is null, so they fail too.
            if (url.substringBefore("?") != "AddMessage" &&
                url.substringBefore("?") != "DeleteMessage"
            ) {
                val dataToShow = if (eventCountCached != null) {
                    Result.Success(eventCountCached)
                } else {
                    Result.Failure(Exception(noInternet))
                }

                // Success means a cache hit, because the only Success built above wraps
                // eventCountCached.
                if (dataToShow is Result.Success) {
                    // Cached data is shown, so tell the user the server could not be reached
                    snackbarHolder.snackbar?.dismiss()
                    snackbarHolder.snackbar = createLongSnackbarText(
                        MainApplication.context,
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.",
                    )
                    snackbarHolder.snackbar?.show()

                    // Result.success runs its callback only on Success and Result.failure only on
                    // Failure, so each pair fires exactly one callback.
                    dataToShow.success(ValueCallback(onSuccess))
                    dataToShow.failure(ExceptionCallback(onFailure))
                } else if (dataToShow is Result.Failure) {
                    dataToShow.success(ValueCallback(onSuccess))
                    dataToShow.failure(ExceptionCallback(onFailure))
                }
            } else {
                val data = Result.Failure(Exception(noInternet))
                data.success(ValueCallback(onSuccess))
                data.failure(ExceptionCallback(onFailure))
            }

        } else {

            Log.d("HTTP", "REQUEST result $result")

            // The callbacks see the live result before anything is written to the cache.
            result.success(ValueCallback(onSuccess))
            result.failure(ExceptionCallback(onFailure))

            // The write happens for every endpoint, data-changing ones included, and uses the same
            // key the failure branch reads.
            val data1 = CacheBuilder.config(MainApplication.tempDir, StringDataConvertible(), CacheManager.CacheConfigurer).build().put(
                EventIdBuilder.build(url, StringBuilder(), url, "eventId=", ""),
                Gson().toJson(result.get())
            )

            val data3 = (data1.component1()) as String?
            data1.component2()

            // substringBefore returns the whole url when it has no "?", so both "UserEvents" and
            // "UserEvents?page=2" match.
            if (url.substringBefore("?") == "UserEvents") {
                CacheManager<EventsRequest>().putUserEvent(url, result.get() as EventsRequest)
            }
        }
    }

}
