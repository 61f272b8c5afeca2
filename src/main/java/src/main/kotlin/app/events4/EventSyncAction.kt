package app.events4

import android.util.Log
import com.sylatia.youevents.MainApplication
import app.cache.HttpClient
import app.cache.values.CallbackAdapter
import app.cache.values.ConfigurationBuilder
import app.core.MessageUtils
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.FragmentHelpers
import app.http.HttpRequest
import app.http.HttpResponse
import app.model.EventIdBuilder
import app.model.EventsRequest
import app.model.Helpers
import app.model.SendRequest
import app.result.Result
import app.result.ResultDispatcher
import app.storage.StorageHelper

/**
 * Completion handler for one HTTP request, keyed by eventId. On failure it falls back to a cached
 * copy of the last response. On success it stores the new response in that cache.
 */
class EventSyncAction(
    private val viewHolder: ApiClient,
    private val eventId: String
) : (HttpRequest, HttpResponse, Result<Any>) -> Unit {

    /**
     * Every path ends in both ResultDispatcher calls. Which of the two loggers acts is left to
     * ResultDispatcher.
     */
    override fun invoke(
        request: HttpRequest,
        response: HttpResponse,
        result: Result<Any>
    ) {
        // The request line is logged with the base URL and eventId before branching, so failures
        // and successes share one log prefix.
        val stringBuilder: StringBuilder = FragmentHelpers.buildMessage(
            request, "<anonymous parameter 0>", response, "<anonymous parameter 1>", result, "result",
            "REQUEST success "
        ).append(viewHolder.baseUrl)
        androidx.recyclerview.widget.f_2.g(stringBuilder, eventId, "HTTP")
        when (result) {
            is Result.Failure -> {
                val httpLogMessage: StringBuilder = android.support.v4.media.a_2.h("Result.Failure ")

                androidx.recyclerview.widget.f_2.f(result.error, httpLogMessage, "HTTP")

                // The message may be null. The safe calls below treat a null message as no match,
                // so the default text stays.
                val exceptionMessage = result.error.message

                // This is the default user text when no known pattern matches the exception
                // message.
                var outputstr =
                    android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                // The checks run in this order, so a message holding both "502" and "500" gets the
                // 502 text. The matches are substring matches on the whole message, not parsed
                // status codes.
                if (exceptionMessage?.startsWith("Unable to resolve host") == true) {
                    outputstr =
                        android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                } else if ((exceptionMessage?.contains("502", ignoreCase = true) == true)) {
                    outputstr =
                        android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                } else if ((exceptionMessage?.contains("500", ignoreCase = true) == true)) {
                    outputstr =
                        android.support.v4.media.a_2.i("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.")
                } else if ((exceptionMessage?.contains("404", ignoreCase = true) == true)) {
                    outputstr =
                        android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                }

                // This stays null unless a cached value is found and parsed below.
                var item: SendRequest? = null

                if (eventId.substringBefore("?") != "AddMessage" ||
                    eventId.substringBefore("?") != "AddMetric" ||
                    eventId.substringBefore("?") != "SwitchFavorite" ||
                    eventId.substringBefore("?") != "DeleteMessage" ||
                    eventId.substringBefore("?") != "EditMessage"
                ) {
                    // The cache is opened from the same temp directory and "construct"
                    // configuration that the success branch writes to. If either side changes, the
                    // lookup here stops finding entries.
                    val tempDir = StorageHelper.tempDirPath(MainApplication.AppConstants, "tempDir")
                    val convertible = ConfigurationBuilder()
                    val configuration = Helpers.createCacheConfig(CacheManager.Construct, "construct", tempDir, convertible)
                    val cache = CallbackAdapter<String>(configuration)

                    val obj = HttpClient.send(
                        eventId, StringBuilder(),
                        eventId, "eventId=", "", cache
                    )

                    // The handle is closed right after reading the value, so it is not held open
                    // across parsing or dispatch.
                    val value = obj.value as String?
                    obj.close()

                    // The cached string is parsed as SendRequest. It must match the shape stored
                    // by the success branch for this eventId.
                    if (value != null) {
                        //усли значение есть в кэше
                        item = androidx.activity.result.d_2.c(
                            value, SendRequest::class.java,
                            "Gson().fromJson(strJson, T::class.java)"
                        )
                    }
                }

                // For AddMessage and DeleteMessage the cache result is ignored and a plain failure
                // is reported. For other ids, the cached copy can stand in for the failed call.
                if (eventId.substringBefore("?") != "AddMessage" &&
                    eventId.substringBefore("?") != "DeleteMessage"
                ) {
                    // ошибка, если в кэше ничего не нашлось
                    val fail = { outputstr }

                    // A cache hit becomes a Success, so callers get stale data instead of an
                    // error. A miss becomes a Failure built from outputstr.
                    val generatedResult: Result<SendRequest?> =
                        if (item != null) {
                            Result.Success(
                                item
                            )
                        } else {
                            val e = fail() as Exception
                            androidx.activity.result.d_2.b(e, "ex", e)
                        }

                    when (generatedResult) {
                        is Result.Success -> {
                            // Even when cached data is served, the user is told the server is
                            // unavailable. The old snackbar is dismissed first so only one is
                            // shown.
                            viewHolder.snackbar?.dismiss()
                            viewHolder.snackbar = MessageUtils.createLongSnackbarText(
                                MainApplication.AppConstants.context,
                                "К сожалению, сервер временно недоступен. " +
                                        "Попробуйте повторить действие позже."
                            )
                            viewHolder.snackbar?.show()
                            ResultDispatcher.onSuccess(
                                generatedResult, TokenSentSuccessLogger
                            )
                            ResultDispatcher.onFailure(
                                generatedResult, TokenSendFailureLogger
                            )
                        }

                        is Result.Failure -> {
                            ResultDispatcher.onSuccess(
                                generatedResult, TokenSentSuccessLogger
                            )
                            ResultDispatcher.onFailure(
                                generatedResult, TokenSendFailureLogger
                            )
                        }
                    }

                } else {
                    // This fixed unavailable message ignores the more specific text chosen in
                    // outputstr.
                    val res = Result.Failure(
                        Exception(
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                        )
                    )
                    ResultDispatcher.onSuccess(
                        res, TokenSentSuccessLogger
                    )
                    ResultDispatcher.onFailure(
                        res, TokenSendFailureLogger
                    )
                }


            }

            else -> {
                // On success, listeners are notified before the cache write, so a slow or failing
                // write does not delay them.
                Log.d("HTTP", "REQUEST result " + result)
                ResultDispatcher.onSuccess(result, TokenSentSuccessLogger)
                ResultDispatcher.onFailure(result, TokenSendFailureLogger)

                // The configuration must match the one used for the fallback read above, or later
                // failures will find nothing.
                val tempDir = StorageHelper.tempDirPath(MainApplication.AppConstants, "tempDir")
                val convertible = ConfigurationBuilder()
                val configuration = Helpers.createCacheConfig(CacheManager.Construct, "construct", tempDir, convertible)
                val cache = CallbackAdapter<String>(configuration)

                // The result is stored under a key built from eventId, which is the same key the
                // failure branch reads.
                val obj = AppUtil.encodeRequest(
                    FragmentHelpers.requireNonNullValue(result, eventId, "key", "result"), cache,
                    EventIdBuilder.build(
                        eventId, StringBuilder(),
                        eventId, "eventId=", ""
                    )
                )

                val value = obj.value as String?
                obj.close()

                // UserEvents responses are also kept in a typed CacheManager. The cast assumes
                // result.data is an EventsRequest for this id.
                if (eventId.substringBefore("?") == "UserEvents") {
                    val cacheManager = CacheManager<EventsRequest>()
                    cacheManager.putUserEvent(
                        eventId,
                        result.data as EventsRequest
                    )
                }

            }
        }
    }

}
