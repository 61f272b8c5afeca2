/*
 * Handles the finished Fuel request whose value is typed as Any, reporting EventsRequest data to
 * onResult or a message to onFailure, and keeping a Fuse file cache in MainApplication.tempDir. A
 * success passes through UserSuccessHandler and is then stored as Gson JSON under a key made from
 * eventName. A failure maps the FuelError message to a user-facing text. For methods that only
 * read data, it then looks up the same key and parses any hit as EventsRequest. A hit is delivered
 * as success with a long snackbar on the shared ApiClient; a miss, or AddMessage and
 * DeleteMessage, goes to ExceptionMessageCallback.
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
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import app.core.createLongSnackbarText

/**
 * Обработчик ответа на запрос к API.
 * При ошибке запроса пытается отдать данные из кэша, при успехе сохраняет ответ в кэш.
 */
class SendEventLambda(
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
    private val onResult: (list: EventsRequest) -> Unit,
    /**
     * для обработки ошибок
     */
    private val onFailure: (message: String?) -> Unit
) : Function3<Request, Response, Result<Any, FuelError>, Unit> {

    /**
     * p1 and p2 go unused; since Result is either Success or Failure, the else branch always
     * carries a Success value.
     */
    override fun invoke(p1: Request, p2: Response, result: Result<Any, FuelError>) {
        // Written before the result is checked, so it is logged for failed requests too.
        Log.d("HTTP", "REQUEST success " + viewHolder.baseUrl + eventName)

        when (result) {

            is Result.Failure -> {
                Log.d(
                    "HTTP", "Result.Failure " + result.error
                )

                // текст ошибки
                var throwMessage = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                // A null message skips every check below and leaves the default unavailable text.
                val message = result.error.message
                // The first matching test decides the text, and the prefix test is case-sensitive.
                // Only a message containing 500 and none of the earlier patterns yields the
                // server-error wording.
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
                    // Skipped for AddMessage, AddMetric, SwitchFavorite, DeleteMessage and
                    // EditMessage, so write operations never get stale data. The cache stores the
                    // JSON strings written by the success branch.
                    val cache = CacheBuilder.config(
                        MainApplication.tempDir, StringDataConvertible()
                    ).build()
                    // Same key as cache.put below: the method name before '?' plus the rest after
                    // 'eventId='. For example, 'Event?eventId=42' becomes 'Event42'; without
                    // 'eventId=' only the method name is used.
                    val (json, _) = cache.get(eventName.substringBefore("?") + eventName.substringAfter("eventId=", ""))
                    // Cached JSON is always parsed as EventsRequest here, and the result stays
                    // null when nothing is stored.
                    if (json != null) Gson().fromJson(json, EventsRequest::class.java) else null
                }

                // AddMessage and DeleteMessage get a fixed failure whatever the error was. Other
                // methods succeed from cache or fail with throwMessage, so SwitchFavorite after a
                // 404 reports the unavailable text.
                val resultGot: Result<Any, Exception> = if (eventName.substringBefore("?") == "AddMessage"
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

                // For these two methods resultGot is a Failure, so the user only sees the
                // onFailure message.
                if ((eventName.substringBefore("?") == "AddMessage" || eventName.substringBefore("?") == "DeleteMessage")
                ) {
                    resultGot.success(
                        UserSuccessHandler(onResult)
                    )
                    resultGot.failure(
                        ExceptionMessageCallback(onFailure)
                    )
                } else {
                    // Cached data is shown together with a long snackbar. Dismissing the
                    // ApiClient's previous snackbar first keeps a single notice on screen.
                    if (resultGot is Result.Success) {
                        // данные взяты из кэша

                        viewHolder.snackbar?.dismiss()
                        viewHolder.snackbar =
                            MainApplication.Companion.context.createLongSnackbarText("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                        viewHolder.snackbar?.show()
                        // Only the handler that matches the variant runs, so exactly one of
                        // onResult or onFailure is called.
                        resultGot.success(
                            UserSuccessHandler(onResult)
                        )
                        resultGot.failure(
                            ExceptionMessageCallback(onFailure)
                        )
                    } else if (resultGot is Result.Failure) {
                        // в кэше нет данных

                        resultGot.success(
                            UserSuccessHandler(onResult)
                        )
                        // With nothing cached, onFailure receives throwMessage.
                        resultGot.failure(
                            ExceptionMessageCallback(onFailure)
                        )
                    }
                }

            }

            else -> {
                Log.d("HTTP", "REQUEST result $result")

                // The callers are notified first, then the cache is refreshed.
                result.success(
                    UserSuccessHandler(onResult)
                )
                result.failure(
                    ExceptionMessageCallback(onFailure)
                )

                // сохранить ответ в кэш
                val cache = CacheBuilder.config(
                    MainApplication.tempDir,
                    StringDataConvertible()
                ).build()
                // Replaces the stored JSON for this key, so later failures serve the newest
                // successful response.
                cache.put(
                    eventName.substringBefore("?") + eventName.substringAfter("eventId=", ""),
                    Gson().toJson(result.get())
                )
                // Full eventName, with its query, is the key passed to CacheManager for
                // UserEvents.
                if (eventName.substringBefore("?") == "UserEvents") {
                    CacheManager<EventsRequest>().putUserEvent(eventName, result.get() as EventsRequest)
                }
            }
        }
    }
}
