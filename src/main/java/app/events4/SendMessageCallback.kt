package app.events4

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuse.core.*
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.model.EventsRequest
import app.model.SendRequest

class SendMessageCallback(
    val snackbarHolder: ApiClient,
    val eventId: String,
    val onSuccess: () -> Unit,
    val onFailure: (String) -> Unit,

) :
    (Request, Response, Result<Any?, Exception>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<Any?, Exception>) {
        Log.d("HTTP", "REQUEST success " + snackbarHolder.baseUrl + eventId)

        when (result) {
            is Result.Failure -> {
                Log.d("HTTP", "Result.Failure ${result.error}")
                val message = result.error.message
                var mess = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."

                if (message != null) {
                    when
                    {
                        message.startsWith("Unable to resolve host") -> mess =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        message.contains("502", true) -> mess =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        message.contains("500", true) -> mess =
                            "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                        message.contains("404", true) -> mess =
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    }
                }
                val error = FuelError.wrap(Exception(mess))

                // Falls back to the cached response for this request
                val gsonResult_: SendRequest? =
                    if (eventId.substringBefore("?") != "AddMessage" &&
                            eventId.substringBefore("?") != "AddMetric" &&
                            eventId.substringBefore("?") != "SwitchFavorite" &&
                            eventId.substringBefore("?") != "DeleteMessage" &&
                            eventId.substringBefore("?") != "EditMessage"
                    ) {
                        val cache = CacheBuilder.config(
                            MainApplication.tempDir,
                            convertible = StringDataConvertible()
                        ).build()
                        val (strjson, cacheError) = cache.get(
                            eventId.substringBefore("?") + eventId.substringAfter("eventId=", "")
                        )
                        if (strjson != null) Gson().fromJson(strjson, SendRequest::class.java)
                        else null
                    } else {
                        null
                    }

                if (eventId.substringBefore("?") != "AddMessage" && eventId.substringBefore("?") != "DeleteMessage") {
                    val res = Result.of(gsonResult_) { error }
                    when (res) {
                        is Result.Success -> {
                            snackbarHolder.snackbar?.dismiss()
                            snackbarHolder.snackbar =
                                MainApplication.appContext
                                    .createLongSnackbarText(
                                        "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                                    )
                            snackbarHolder.snackbar?.show()
                            res.success { onSuccess() }
                            res.failure { onFailure((it as Throwable).message ?: "") }
                        }
                        is Result.Failure -> {
                            res.success { onSuccess() }
                            res.failure { onFailure(it.message ?: "") }
                        }
                    }
                } else {
                    val res = Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                    res.success { onSuccess() }
                    res.failure { onFailure(it.message ?: "") }
                }
            }
            else -> {
                Log.d("HTTP", "REQUEST result " + result)

                result.success { onSuccess() }
                result.failure { onFailure(it.message ?: "") }
                val cache = CacheBuilder.config(
                    MainApplication.tempDir,
                    convertible = StringDataConvertible()
                ).build()
                val (stored, cacheError) = cache.put(
                    eventId.substringBefore("?") + eventId.substringAfter("eventId=", ""),
                    Gson().toJson(result.get())
                )
                if (eventId.substringBefore("?") == "UserEvents") with(CacheManager<EventsRequest>()) {
                    putUserEvent(eventId, result.get() as EventsRequest)
                }
            }
        }
    }
}
