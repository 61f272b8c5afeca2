/*
 * Handles the finished Fuel request whose body is parsed into NotificationsResponse, passing the
 * outcome on to onResult or onFailure and keeping a Fuse file cache under MainApplication.tempDir.
 * On success the value goes first to ResultHandler, then its Gson JSON is stored under a key built
 * from eventName. On failure a user-facing text is picked from the FuelError message. For read
 * methods the same key is looked up, and a hit is delivered as success while the shared ApiClient
 * shows a long snackbar. A miss, or AddMessage and DeleteMessage, reaches onFailure through
 * ThrowableMessageHandler.
 */
package app.events4

import android.util.Log
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import app.model.EventsRequest
import app.model.NotificationsResponse
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import app.core.createLongSnackbarText

/**
 * Обработчик ответа на запрос к API.
 * При ошибке запроса пытается отдать данные из кэша, при успехе сохраняет ответ в кэш.
 */
class SendEventAltLambda(
    /**
     * для вызова API
     */
    private val viewHolder: ApiClient,
    /**
     * метод API
     */
    private val eventName: String,
    /**
     * для передачи ответа сервиса
     */
    private val onResult: (Any, Any, Any?) -> Unit,
    /**
     * для обработки ошибок
     */
    private val onFailure: (message: String?) -> Unit
) : Function3<Request, Response, Result<NotificationsResponse, FuelError>, Unit> {

    /**
     * Only result decides the path; p1 and p2 are unused. Result has just Success and Failure, so
     * the else branch below always holds a Success.
     */
    override fun invoke(p1: Request, p2: Response, result: Result<NotificationsResponse, FuelError>) {
        // Logged on every call before the result is inspected, so this line also appears for
        // failures.
        Log.d("HTTP", "REQUEST success " + viewHolder.baseUrl + eventName)

        when (result) {

            is Result.Failure -> {
                Log.d(
                    "HTTP", "Result.Failure " + result.error
                )

                // текст ошибки
                var throwMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                // The FuelError message may be null, and then throwMessage keeps its default text.
                val message = result.error.message
                // Checks run in order and the first match wins, so a message containing both 502
                // and 500 gets the 502 text. Only the 500 case picks the server-error wording;
                // host resolution, 502, 404 and unmatched messages keep the unavailable text.
                if (message != null && message.startsWith("Unable to resolve host", false)) {
                    throwMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else if (message != null && message.contains("502", true)) { // временно недоступен
                    throwMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                } else if (message != null && message.contains("500", true)) {
                    throwMessage = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                } else if (message != null && message.contains("404", true)) {
                    throwMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                }

                /**
                 * данные, полученные из кэша
                 */
                val list = if (eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore("?") == "AddMetric"
                    || eventName.substringBefore("?") == "SwitchFavorite" || eventName.substringBefore("?") == "DeleteMessage"
                    || eventName.substringBefore("?") == "EditMessage"
                ) null
                else {
                    // Only reached for methods other than AddMessage, AddMetric, SwitchFavorite,
                    // DeleteMessage and EditMessage, which never read cached data. Entries are
                    // plain strings holding the JSON written by the success branch.
                    val cache = CacheBuilder.config(
                            MainApplication.tempDir, StringDataConvertible()
                        )
                    .build()
                    // The key is the text before '?' plus everything after 'eventId=', or nothing
                    // when that is absent. For example, 'Events?eventId=7&page=2' gives
                    // 'Events7&page=2' and 'UserEvents' gives 'UserEvents'. It must match the key
                    // used by cache.put below.
                    val (json, _) = cache.get(eventName.substringBefore("?") + eventName.substringAfter("eventId=", ""))
                    // With no stored value, list stays null and the request fails with
                    // throwMessage.
                    if (json != null) Gson().fromJson(json, NotificationsResponse::class.java) else null
                }

                // AddMessage and DeleteMessage always fail with the fixed unavailable text and
                // ignore throwMessage. For example, AddMetric after a 500 has no cache lookup and
                // gets the server-error text.
                val resultGot: Result<NotificationsResponse, Exception> = if (eventName.substringBefore("?") == "AddMessage"
                    || eventName.substringBefore("?") == "DeleteMessage"
                ) {
                    Result.Failure(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                } else if (list != null) {
                    Result.Success(
                        list
                    )
                } else {
                    Result.error(Exception(throwMessage))
                }

                // Here resultGot is always a Failure, so only the failure handler runs and no
                // snackbar appears.
                if ((eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore("?") == "DeleteMessage")
                ) {
                    resultGot.success(
                        ResultHandler(onResult, onFailure)
                    )
                    resultGot.failure(
                        ThrowableMessageHandler(onFailure)
                    )
                } else {
                    // Any snackbar still held by the ApiClient is dismissed before the new one is
                    // stored and shown, so cached data never stacks notices.
                    if (resultGot is Result.Success) {
                        // данные взяты из кэша

                        viewHolder.snackbar?.dismiss()
                        viewHolder.snackbar =
                            MainApplication.Companion.context.createLongSnackbarText("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                        viewHolder.snackbar?.show()
                        // Each of success and failure runs its handler only for the matching
                        // variant, so the pair delivers resultGot exactly once.
                        resultGot.success(
                            ResultHandler(onResult, onFailure)
                        )
                        resultGot.failure(
                            ThrowableMessageHandler(onFailure)
                        )
                    } else if (resultGot is Result.Failure) {
                        // в кэше нет данных

                        resultGot.success(
                            ResultHandler(onResult, onFailure)
                        )
                        resultGot.failure(
                            ThrowableMessageHandler(onFailure)
                        )
                    }
                }

            }

            else -> {
                Log.d("HTTP", "REQUEST result $result")

                // The response is handed to the callers before caching, so an error while saving
                // cannot hold back delivery.
                result.success(
                    ResultHandler(onResult, onFailure)
                )
                result.failure(
                    ThrowableMessageHandler(onFailure)
                )

                // сохранить ответ в кэш
                val cache = CacheBuilder.config(
                        MainApplication.tempDir,
                        StringDataConvertible()
                    )
                .build()
                // This overwrites any earlier entry for the key with fresh JSON, which the failure
                // branch reads back when the server is unreachable.
                cache.put(
                    eventName.substringBefore("?") + eventName.substringAfter("eventId=", ""),
                    Gson().toJson(result.get())
                )
                // UserEvents responses are also given to CacheManager under the full eventName,
                // query string included.
                if (eventName.substringBefore("?") == "UserEvents") {
                    CacheManager<EventsRequest>().putUserEvent(eventName, result.get() as EventsRequest)
                }
            }
        }
    }
}
