/*
 * Turns the result of one HTTP call into calls to a success or error callback, caching successful
 * responses and serving a cached copy when a read request fails. Fresh values are delivered first
 * and only then stored under a key derived from the action. On failure, a message is picked from
 * the exception text, and the cached entry is parsed as AccountSectionsRequest and delivered if
 * one exists. Branches depend only on the action name before "?", and the holder's snackbar is
 * swapped whenever cached data replaces a failed response.
 */
package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.core.EventIdBuilder
import app.dialogs.AppUtil
import app.eventsync.ApiClient
import app.eventsync.CacheConfigurer
import app.eventsync.CacheManager
import app.model.AccountSectionsRequest
import app.model.EventsRequest
import app.net.HttpClient
import app.net.HttpRequest
import app.net.HttpResponse
import app.net.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Acts as a (request, response, result) callback through Function3; request and response are
 * ignored, and the action given at construction decides caching and fallback for every result it
 * receives.
 */
class EventRequestCallback2(
        private val holder: ApiClient,
        private val action: String,
        private val onSuccess: (general: Any?) -> Unit,
        private val onError: (err: Exception) -> Unit
) :
        Function3<HttpRequest, HttpResponse, Result<Exception, out Any?>, Unit> {
    companion object {
        private const val TAG = "HTTP"
    }

    override fun invoke(
            @Suppress("UNUSED_PARAMETER") request: HttpRequest,
            @Suppress("UNUSED_PARAMETER") response: HttpResponse,
            result: Result<Exception, out Any?>
    ) {
        // Logs baseUrl plus action ahead of the type check, so the line appears for failures as
        // well.
        Log.d(TAG, "REQUEST success ${holder.baseUrl}$action")
        when (result) {
            is Result.Success -> {
                Log.d(TAG, "REQUEST result $result")
                // The callbacks get the live value before the cache write, so an exception thrown
                // while caching comes only after delivery.
                result.connect(ReplyForwarder(onSuccess))
                result.onFailureOrNull(ExceptionNullSafeForwarder(onError))
                // A fresh cache state is assembled per call from the "tempDir" setting, a new
                // ClientConfig and CacheConfigurer, matching the construction used for the read in
                // the failure branch.
                val ct = GeneralCacheState(
                        AppSettings.getString(
                                MainApplication,
                                "tempDir"
                        ),
                        ClientConfig(),
                        CacheConfigurer
                )
                val cc = CallbackAdapter(ct)
                // The write key is built from the action, "eventId=" and an empty string, the same
                // three values the failure branch hands to HttpClient.getCached; they should
                // change together.
                val cInputStreamOne = AppUtil.putCached(
                        result.requireNonNullValue(
                                action
                        ), cc,
                        EventIdBuilder.buildKey(
                                action,
                                "eventId=",
                                ""
                        )
                )
                val (strJson, error) = cInputStreamOne

                // UserEvents results are additionally kept by CacheManager; the cast throws
                // ClassCastException if the payload is not an EventsRequest. "UserEvents?from=0"
                // qualifies because the query is cut off first.
                if (action.substringBefore("?") == "UserEvents") {
                    CacheManager().putUserEvent(
                            action,
                            result.value() as EventsRequest
                    )
                }
            }
            is Result.Failure<*> -> {
                Log.d(TAG, "Result.Failure ${result.exception}")
                // Fallback text, left unchanged for a null message or one that matches no rule
                // below.
                var msg: String = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                val message = result.exception.message
                // The first matching rule wins: a case-sensitive "Unable to resolve host" prefix,
                // then "502", "500" and "404" anywhere in the message. Of these, only "500"
                // selects a different text; a message with both "404" and "500" takes the 500
                // text.
                if (message != null && message.startsWith("Unable to resolve host", false)) {
                    msg = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                } else if (message != null && message.contains(
                                "502",
                                true
                        )
                ) {
                    msg = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                } else if (message != null && message.contains(
                                "500",
                                true
                        )
                ) {
                    msg = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                } else if (message != null && message.contains(
                                "404",
                                true
                        )
                ) {
                    msg = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                }
                // Actions that change data never fall back to a cached response
                var res: AccountSectionsRequest? = null
                // AddMessage, AddMetric, SwitchFavorite, DeleteMessage and EditMessage never read
                // the cache, so res stays null for them. "SwitchFavorite?id=3" is compared as
                // "SwitchFavorite".
                if (action.substringBefore("?") != "AddMessage"
                        && action.substringBefore("?") != "AddMetric"
                        && action.substringBefore("?") != "SwitchFavorite"
                        && action.substringBefore("?") != "DeleteMessage"
                        && action.substringBefore("?") != "EditMessage") {
                    val ct = GeneralCacheState(
                            AppSettings.getString(
                                    MainApplication,
                                    "tempDir"
                            ),
                            ClientConfig(),
                            CacheConfigurer
                    )
                    val cc = CallbackAdapter(ct)
                    val cInputStreamOne = HttpClient.getCached(
                            action, "eventId=",
                            "", cc
                    )
                    val (jsonString, error) = cInputStreamOne

                    // A cache miss leaves res null and leads to the failure built from msg;
                    // invalid JSON in the entry makes Gson throw here.
                    if (jsonString != null) {
                        res = Gson().fromJson(jsonString, AccountSectionsRequest::class.java)
                    }
                }
                // AddMetric, SwitchFavorite and EditMessage reach this branch with res still null,
                // so they always end in the failure built from msg; only AddMessage and
                // DeleteMessage go to the else branch.
                if (action.substringBefore("?") != "AddMessage"
                        && action.substringBefore("?") != "DeleteMessage") {
                    val result2 = if (res != null) {
                        Result.Success(res)
                    } else {
                        // msg is passed to ExceptionProvider23, and failure() wraps what it
                        // returns as the failed result delivered below.
                        ExceptionProvider23(msg).invoke().failure()
                    }
                    result2.run {
                        when (this) {
                            is Result.Success<*> -> {
                                // The previous snackbar is dismissed before the reference is
                                // replaced, and a new one is shown only when cached data is
                                // delivered in place of the failed request.
                                holder.snackbar?.dismiss()
                                holder.snackbar = MessageUtilsKt.showMessageDialog(
                                        MainApplication.context,
                                        "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                                )
                                holder.snackbar?.show()
                                // Uses the same forwarders as for a live response, so onSuccess
                                // receives the cached AccountSectionsRequest with nothing marking
                                // it as cached.
                                connect(ReplyForwarder(onSuccess))
                                onFailureOrNull(ExceptionNullSafeForwarder(onError))
                            }
                            is Result.Failure<*> -> {
                                connect(ReplyForwarder(onSuccess))
                                onFailureOrNull(ExceptionNullSafeForwarder(onError))

                            }
                        }
                    }
                } else {
                    // For AddMessage and DeleteMessage the failure always carries this fixed text,
                    // whatever msg was chosen above, and no cache is consulted.
                    val result2 = Result.Failure(Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."))
                    result2.run {
                        connect(ReplyForwarder(onSuccess))
                        onFailureOrNull(ExceptionNullSafeForwarder(onError))

                    }
                }
            }
        }
    }
}
