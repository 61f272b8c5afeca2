package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.http.HttpClient
import app.http.HttpRequest
import app.http.HttpResponse
import app.model.EventsRequest
import app.model.SendRequest
import app.result.ResultDispatcher
import app.result.Result
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Callback for HTTP requests whose cached fallback is read as SendRequest. On failure it tries the
 * cache; on success it passes the result on and then stores it.
 */
class GenericEventRequest(
    private val snackbarHolder: ApiClient,
    private val url: String,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Any?) -> Unit
) : (HttpRequest, HttpResponse, Result<Any?>) -> Unit {

    override fun invoke(
        p0: HttpRequest,
        p1: HttpResponse,
        result: Result<Any?>
    ) {
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}${url}")
        if (result is Result.Failure) {
            Log.d("HTTP", "Result.Failure ${result.exception}")
            val mes = result.exception.message
            var noInternet =
                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // Every branch here gives the same text except "500", so only a message containing
            // "500" (and none of the earlier markers) changes what the user sees.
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
                // The cache key is built from the full url and the value after "eventId=", so two
                // urls that differ only in query order are looked up separately.
                val co = HttpClient.readCache(
                    url,
                    stringBuilder = StringBuilder(),
                    url,
                    "eventId=",
                    "",
                    CallbackAdapter(
                        CacheManager.createAndConfigure(
                            CacheManager.getRedis().build(),
                            "construct",
                            MainApplication.getAppContext()
                                .getPreferenceByKey(key = "tempDir"),
                            ClientConfig()
                        )
                    )
                )
                // A missing cache entry gives null here, and the request then ends as a failure
                // with the chosen text.
                val data1 = (co.component1()) as String?
                co.component2()
                val eventCount: SendRequest? = data1?.let { Gson().fromJson(it, SendRequest::class.java) }
                eventCount

            } else null

            // AddMessage and DeleteMessage always end as a failure. The other data-changing
            // endpoints also fail, because their cached value was forced to null above.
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
                    snackbarHolder.snackbar = Snackbar.make(
                        MainApplication.context,
                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.",
                        Snackbar.LENGTH_LONG
                    )
                    snackbarHolder.snackbar?.show()

                    // Both dispatchers get the same result, so onSuccess and onFailure are each
                    // offered it and only the one matching its type should act.
                    ResultDispatcher.dispatchSuccess(dataToShow, ChatResponseCallback(onSuccess))
                    ResultDispatcher.dispatchFailure(dataToShow, ErrorTextHandler(onFailure))
                } else if (dataToShow is Result.Failure) {
                    ResultDispatcher.dispatchSuccess(dataToShow, ChatResponseCallback(onSuccess))
                    ResultDispatcher.dispatchFailure(dataToShow, ErrorTextHandler(onFailure))
                }
            } else {
                val data = Result.Failure(Exception(noInternet))
                ResultDispatcher.dispatchSuccess(data, ChatResponseCallback(onSuccess))
                ResultDispatcher.dispatchFailure(data, ErrorTextHandler(onFailure))
            }

        } else {

            Log.d("HTTP", "REQUEST result $result")

            ResultDispatcher.dispatchSuccess(result, ChatResponseCallback(onSuccess))
            ResultDispatcher.dispatchFailure(result, ErrorTextHandler(onFailure))

            // The cache is written only after the callbacks have run. An exception here will not
            // undo what they already did.
            val data1 = AppUtil.encodeRequest(
                result.requireNonNullValue(url, "key", "result"),
                CallbackAdapter(
                    CacheManager.createAndConfigure(
                        CacheManager.getRedis().build(),
                        "construct",
                        MainApplication.getAppContext()
                            .getPreferenceByKey(key = "tempDir"),
                        ClientConfig()
                    )
                ),
                url.substringAfter("eventId=", "")
            )

            val data3 = (data1.component1()) as String?
            data1.component2()

            // The cast assumes a UserEvents reply always holds an EventsRequest. Any other value
            // throws ClassCastException after the callbacks have already fired.
            if (url.substringBefore("?") == "UserEvents") {
                CacheManager().putUserEvent(url, result.getValue() as EventsRequest)
            }
        }
    }

}
