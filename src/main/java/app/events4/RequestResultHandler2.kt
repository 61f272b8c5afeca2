package app.events4

import ab.PreferenceUtils
import android.util.Log
import app.dialogs.AppUtil
import c3.CacheReader
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import d1.EventIdBuilder
import d6.b_2
import app.model.EventsRequest
import app.model.Helpers
import app.model.SendRequest
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.requireNonNullValue
import s4.K
import s4.p
import s5.b0_2
import s5.h0_2
import app.cache.values.d_2
import app.cache.values.j_2

class RequestResultHandler2(val holder: ApiClient,
                            val eventId: String,
                            val resultCallback: () -> Unit,
                            val errorCallback: (Throwable) -> Unit) : Function3<b0_2, h0_2, b_2<*, *>, Unit> {

    override fun invoke(req: b0_2, _res: h0_2, result: b_2<*, *>) {
        Log.d("HTTP", "REQUEST success " + holder.baseUrl + eventId)
        if (result is b_2.b_3) {
            Log.e("HTTP", "Result.Failure " + result.b)
            val errorMessage = result.b.message
            var errorMsg = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            // Every branch yields the "temporarily unavailable" text except a message containing
            // "500", which gets the "server error" text; null or unmatched messages keep the
            // default.
            if (errorMessage != null && errorMessage.startsWith("Unable to resolve host")) {
                errorMsg = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            } else if (errorMessage != null && errorMessage.contains("502", true)) {
                errorMsg = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            } else if (errorMessage != null && errorMessage.contains("500", true)) {
                errorMsg = Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
            } else if (errorMessage != null && errorMessage.contains("404", true)) {
                errorMsg = Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
            }
            // Requests that change data are not answered from the cache
            val sendRequest: SendRequest? =
                if ((eventId.substringBefore("?") != "AddMessage"
                            && eventId.substringBefore("?") != "AddMetric"
                            && eventId.substringBefore("?") != "SwitchFavorite"
                            && eventId.substringBefore("?") != "DeleteMessage"
                            && eventId.substringBefore("?") != "EditMessage")
                ) {
                    val tempDir = PreferenceUtils.getString(MainApplication, "tempDir")
                    val cache = d_2(
                        Helpers.createAndConfigure(
                            CacheManager.CacheConfigurer,
                            "construct",
                            tempDir,
                            j_2()
                        )
                    )
                    // The cache key is built from the event id with the "eventId=" prefix, the
                    // same way the success path builds the key it writes under.
                    val cached = CacheReader.read(eventId, StringBuilder(), eventId, "eventId=", "", cache)
                    val strJson = cached.a()
                    // The second part of the read result is taken before parsing, so it happens
                    // whether or not a cached string was found.
                    cached.b()
                    if (strJson != null) {
                        Gson().fromJson(strJson, SendRequest::class.java)
                    } else null
                } else
                    null
            // AddMessage and DeleteMessage always get a plain failure here, even if another branch
            // would have found a cached copy.
            if(eventId.substringBefore("?") != "AddMessage" && eventId.substringBefore("?") != "DeleteMessage") {
                val exceptionProvider = { errorMsg }
                val fallback: b_2<*, *> =
                    if (sendRequest != null) b_2.c_2(sendRequest) else b_2.b_3(exceptionProvider())
                // With a cached copy the snackbar still warns that the server is unavailable, and
                // the cached answer then goes to the callbacks as a success.
                when (fallback) {
                    is b_2.c_2 -> {
                        // Any snackbar already showing is handled first, so only the newest
                        // warning stays on screen.
                        holder.snackbar?.b(3)
                        holder.snackbar = createLongSnackbarText(
                            MainApplication.snackbarHost,
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        )
                        holder.snackbar?.o()
                        fallback.K(
                            ResultHandler2(
                                resultCallback,
                                errorCallback
                            )
                        )
                        fallback.p(ExceptionMessageCallback2(errorCallback))
                    }
                    is b_2.b_3 -> {
                        fallback.K(
                            ResultHandler2(
                                resultCallback,
                                errorCallback
                            )
                        )
                        fallback.p(ExceptionMessageCallback2(errorCallback))
                    }
                    else -> {
                    }
                }
            }else{
                val result1 = b_2.b_3(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                result1.K(
                    ResultHandler2(
                        resultCallback,
                        errorCallback
                    )
                )
                result1.p(ExceptionMessageCallback2(errorCallback))
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            // Callbacks get the result before caching, so a failure while caching comes only after
            // the caller has been told.
            result.K(ResultHandler2(resultCallback, errorCallback))
            result.p(ExceptionMessageCallback2(errorCallback))
            val tempDir = PreferenceUtils.getString(MainApplication, "tempDir")
            val cache = d_2(
                Helpers.createAndConfigure(
                    CacheManager.CacheConfigurer,
                    "construct",
                    tempDir,
                    j_2()
                )
            )
            // The success value is stored under the same key the failure path reads, so later
            // failures of this request can fall back to it.
            val putResult = AppUtil.encodeRequest(
                result.requireNonNullValue(eventId, "key", "result"),
                cache,
                EventIdBuilder.build(eventId, StringBuilder(), eventId, "eventId=", "")
            )
            putResult.a()
            putResult.b()

            // UserEvents results are also kept as EventsRequest; this cast assumes the success
            // value for that operation is always of that type.
            if(eventId.substringBefore("?") == "UserEvents"){
                CacheManager<EventsRequest>().putUserEvent(eventId, result.c() as EventsRequest)
            }
        }
    }
}
