/*
 * Completes a Fuel request whose body is an AccountActionRequest and routes the outcome to the
 * onSuccess and onError callbacks. The callbacks are wrapped in StringResultDispatcher3 and
 * ErrorMessageCallback. On success the body is passed on and then written as Gson JSON to a disk
 * cache keyed from eventId, and UserEvents bodies also go to CacheManager. On failure the
 * exception text picks a user-facing message. Unless the action is one of the listed write
 * actions, a cached body is returned as a success instead, with a snackbar on the shared ApiClient
 * warning that the server is unavailable.
 */
package app.events4

import android.util.Log
import com.sylatia.youevents.MainApplication
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import app.core.MessageUtils
import com.google.gson.Gson
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import app.model.AccountActionRequest
import app.util.EventIdBuilder
import app.model.EventsRequest
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

/**
 * Each instance serves one request. onError accepts Any? while onSuccess accepts Any, and both are
 * reached only through the wrapper objects built in invoke.
 */
class EventSyncWithCallbacks(
    private val viewHolder: ApiClient,
    private val eventId: String,
    private val onSuccess: Function1<Any, Unit>,
    private val onError: Function1<Any?, Unit>,
) : (Request, Response, Result<AccountActionRequest, FuelError>) -> Unit {

    override fun invoke(
        request: Request,
        response: Response,
        result: Result<AccountActionRequest, FuelError>,
    ) {
        // Logs baseUrl immediately followed by eventId, for both outcomes.
        val stringBuilder: StringBuilder = StringBuilder(
            "REQUEST success "
        ).append(viewHolder.baseUrl)
        Log.d("HTTP", stringBuilder.append(eventId).toString())
        when (result) {
            is Result.Failure -> {
                val httpLogMessage: StringBuilder = StringBuilder("Result.Failure ")

                Log.d("HTTP", httpLogMessage.append(result.error).toString())

                val exceptionMessage = result.error.message

                // This fallback text is used when the error has no message or matches no pattern.
                // Wrapping it in a FuelError lets it be cast to Exception further down.
                var outputstr =
                    FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                // The checks are evaluated top to bottom and the first hit is chosen. Only the
                // "500" branch has text that differs from the default, so "Response 500" yields
                // the server-error wording while "Unable to resolve host api" keeps the
                // unavailable wording.
                if (exceptionMessage?.startsWith("Unable to resolve host") == true) {
                    outputstr =
                        FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                } else if ((exceptionMessage?.contains("502", ignoreCase = true) == true)) {
                    outputstr =
                        FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                } else if ((exceptionMessage?.contains("500", ignoreCase = true) == true)) {
                    outputstr =
                        FuelError.wrap(Exception("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."))
                } else if ((exceptionMessage?.contains("404", ignoreCase = true) == true)) {
                    outputstr =
                        FuelError.wrap(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                }

                // A non-null value here turns the failure into a success built from previously
                // cached data.
                var item: AccountActionRequest? = null

                // AddMessage, AddMetric, SwitchFavorite, DeleteMessage and EditMessage never read
                // the cache. When eventId has no "?", substringBefore yields the whole id, for
                // example "EditMessage".
                if (eventId.substringBefore("?") != "AddMessage" &&
                    eventId.substringBefore("?") != "AddMetric" &&
                    eventId.substringBefore("?") != "SwitchFavorite" &&
                    eventId.substringBefore("?") != "DeleteMessage" &&
                    eventId.substringBefore("?") != "EditMessage"
                ) {
                    // A fresh string cache over MainApplication.tempDir is built on each
                    // invocation; only its files on disk persist between calls.
                    val tempDir = MainApplication.tempDir
                    val convertible = StringDataConvertible()
                    val configuration = CacheBuilder.config(tempDir, convertible)
                    val cache = configuration.build()

                    // Reads under the same key the success path writes, so it can only find a body
                    // stored by an earlier successful call with the identical eventId.
                    val obj = cache.get(EventIdBuilder.build(
                        eventId, StringBuilder(),
                        eventId, "eventId=", ""
                    ))

                    // component1 is null when the lookup failed or the key is absent.
                    val value = obj.component1()
                    obj.component2()

                    if (value != null) {
                        //усли значение есть в кэше
                        item = Gson().fromJson(
                            value, AccountActionRequest::class.java,
                        )

                    }

                }

                // AddMetric, SwitchFavorite and EditMessage enter this branch with no cached item,
                // so they always reach ErrorMessageCallback with the mapped message.
                if (eventId.substringBefore("?") != "AddMessage" &&
                    eventId.substringBefore("?") != "DeleteMessage"
                ) {
                    // ошибка, если в кэше ничего не нашлось
                    val fail = { outputstr }

                    val generatedResult: Result<AccountActionRequest, Exception> =
                        if (item != null) {
                            Result.Success(
                                item
                            )
                        } else {
                            // The FuelError produced above is an Exception, so the cast succeeds.
                            val e = fail() as Exception
                            Result.error(e)
                        }

                    when (generatedResult) {
                        is Result.Success -> {
                            // Dismissing the old snackbar before assigning a new one keeps one
                            // warning per ApiClient on screen. The warning appears even though the
                            // callback receives data.
                            viewHolder.snackbar?.dismiss()
                            viewHolder.snackbar = MessageUtils.createLongSnackbarText(
                                MainApplication.context,
                                "К сожалению, сервер временно недоступен. " +
                                        "Попробуйте повторить действие позже."
                            )
                            viewHolder.snackbar?.show()
                            // success and failure each run their handler only when the result has
                            // the matching type, so exactly one of these two wrappers is invoked.
                            generatedResult.success(
                                StringResultDispatcher3(onSuccess, onError)
                            )
                            generatedResult.failure(
                                ErrorMessageCallback(onError)
                            )
                        }

                        is Result.Failure -> {
                            generatedResult.success(
                                StringResultDispatcher3(onSuccess, onError)
                            )
                            generatedResult.failure(
                                ErrorMessageCallback(onError)
                            )
                        }
                    }

                } else {
                    // AddMessage and DeleteMessage always report the fixed unavailable message and
                    // ignore the mapping above.
                    val res = Result.Failure(
                        Exception(
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        )
                    )
                    res.success(
                        StringResultDispatcher3(onSuccess, onError)
                    )
                    res.failure(
                        ErrorMessageCallback(onError)
                    )
                }


            }

            else -> {
                Log.d("HTTP", "REQUEST result " + result)
                // The callbacks fire before the body is cached, so the caller is notified first.
                result.success(StringResultDispatcher3(onSuccess, onError))
                result.failure(ErrorMessageCallback(onError))

                val tempDir = MainApplication.tempDir
                val convertible = StringDataConvertible()
                val configuration = CacheBuilder.config(tempDir, convertible)
                val cache = configuration.build()

                // result.get() returns the body here because this branch only receives
                // Result.Success.
                val obj = cache.put(
                    value = Gson().toJson(result.get()), key =
                    EventIdBuilder.build(
                        eventId, StringBuilder(),
                        eventId, "eventId=", ""
                    )
                )

                val value = obj.component1()
                obj.component2()

                // UserEvents bodies are also passed to CacheManager under the full eventId, query
                // included. The cast requires the body object to be an EventsRequest.
                if (eventId.substringBefore("?") == "UserEvents") {
                    val cacheManager = CacheManager<EventsRequest>()
                    cacheManager.putUserEvent(
                        eventId,
                        result.get() as EventsRequest
                    )
                }

            }
        }
    }

}
