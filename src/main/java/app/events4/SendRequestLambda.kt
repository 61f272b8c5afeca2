package app.events4

import com.google.gson.Gson
import android.content.Context
import android.util.Log
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.Section
import app.model.SectionResponse
import com.sylatia.youevents.MainApplication

class SendRequestLambda(
    private val client: ApiClient,
    private val eventName: String,
    private val onFailure: (String?) -> Unit,
    private val onSuccess: (Section) -> Unit
) : (s5.b0_2, s5.h0_2, d6.b_2<*, *>) -> Unit {
    override fun invoke(
        request: s5.b0_2,
        response: s5.h0_2,
        result: d6.b_2<*, *>
    ) {
        Log.d("HTTP", "REQUEST success " + client.baseUrl + eventName)
        if (result is d6.b_2.b_3<*>) {
            Log.d("HTTP", "Result.Failure " + result.b)
            val message = result.b.message
            val errorRequests =
                "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            val error = when {
                message?.startsWith("Unable to resolve host") == true -> Exception(
                    errorRequests
                )
                message?.contains("502", ignoreCase = true) == true -> Exception(
                    errorRequests
                )
                message?.contains("500", ignoreCase = true) == true -> Exception(
                    "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                )
                message?.contains("404", ignoreCase = true) == true -> Exception(
                    errorRequests
                )
                else -> Exception(errorRequests)
            }
            // Requests that change data are never answered from the cache
            val mapResult: SectionResponse? =
                if (!((eventName.substringBefore("?") == "AddMessage") ||
                            (eventName.substringBefore("?") == "AddMetric") ||
                            (eventName.substringBefore("?") == "SwitchFavorite") ||
                            (eventName.substringBefore("?") == "DeleteMessage") ||
                            (eventName.substringBefore("?") == "EditMessage"))
                ) {
                    // On failure, a read-only request is answered from the response last cached
                    // under the same key.
                    val tempDir = MainApplication.context.getDir("tempDir", Context.MODE_PRIVATE).path
                    val cache = z5.d_2<String>(CacheManager.build("construct", tempDir, z5.j_2()))
                    // The key drops "eventId=" so that it matches the key used when the response
                    // was saved.
                    val cached = cache.get(eventName.replace("eventId=", ""))
                    val strJson = cached.a() as String?
                    cached.b()
                    if (strJson != null) Gson().fromJson(strJson, SectionResponse::class.java)
                    else null
                }
                else null
            // AddMessage and DeleteMessage always report failure with the unavailable-server text,
            // whatever the transport error was.
            val result2: d6.b_2<*, *> = if ((eventName.substringBefore("?") == "AddMessage") ||
                (eventName.substringBefore("?") == ("DeleteMessage"))
            ) {

                d6.b_2.b_3(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
            }
            else when (mapResult) {
                // With nothing cached, the error chosen from the failure message is passed on.
                null -> d6.b_2.b_3(error)
                else -> d6.b_2.c_2(mapResult)
            }

            // A cached answer still shows the unavailable-server snackbar, so the user knows the
            // data may be stale.
            when (result2) {
                is d6.b_2.c_2<*> -> {
                    // The previous snackbar is dismissed first so that only one is on screen.
                    client.snackbar?.dismiss()
                    client.snackbar = createLongSnackbarText(
                        MainApplication.rootView,
                        errorRequests
                    )
                    client.snackbar?.show()
                    // Exactly one of these two calls fires a callback, depending on whether the
                    // result is a success or a failure.
                    s4.a_2.K(result2, ResultDispatcher2(onFailure, onSuccess))
                    s4.a_2.p(result2, ErrorCallback(onFailure))
                }
                is d6.b_2.b_3<*> ->
                {
                    s4.a_2.K(result2, ResultDispatcher2(onFailure, onSuccess))
                    s4.a_2.p(result2, ErrorCallback(onFailure))
                }
                else -> Unit
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            s4.a_2.K(result, ResultDispatcher2(onFailure, onSuccess))
            s4.a_2.p(result, ErrorCallback(onFailure))
            val tempDir = MainApplication.context.getDir("tempDir", Context.MODE_PRIVATE).path
            val cache = z5.d_2<String>(CacheManager.build("construct", tempDir, z5.j_2()))
            // Every successful response is cached, including responses to requests that change
            // data, even though those are never read back.
            val saved = cache.put(eventName.replace("eventId=", ""), Gson().toJson(result.c()))
            saved.a()
            saved.b()
            // UserEvents responses are also stored separately through putUserEvent under the
            // unmodified event name.
            if (eventName.substringBefore("?") == "UserEvents")
                CacheManager<EventsRequest>().putUserEvent(eventName, result.c() as EventsRequest)
        }
    }
}
