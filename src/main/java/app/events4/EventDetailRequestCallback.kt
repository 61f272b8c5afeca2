/*
 * Handles the outcome of one HTTP call for a single action and passes it to a success or error
 * callback, with a local cache in between. A success is delivered first and then written to the
 * cache under a key built from the action. A failure is turned into a fixed message. For
 * read-style actions, the last cached response is parsed as EventDetails and delivered in its
 * place. The holder's snackbar is shared state that is replaced whenever a cached value stands in
 * for a failed request, and actions are compared only on the part before "?".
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
import app.model.EventDetails
import app.model.EventsRequest
import app.net.HttpClient
import app.net.HttpRequest
import app.net.HttpResponse
import app.net.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication

/**
 * Implements Function3 so an instance can be passed wherever a (request, response, result)
 * callback is expected; only the result is read, and each instance is bound to one action string,
 * which every branch below consults.
 */
class EventDetailRequestCallback(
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
        // Joins holder.baseUrl and the action so the log shows the full request path; it runs
        // before the result type is checked.
        Log.d(TAG, "REQUEST success ${holder.baseUrl}$action")
        when (result) {
            is Result.Success -> {
                Log.d(TAG, "REQUEST result $result")
                // Delivery happens before any caching, so the callbacks receive the fresh value
                // even if the cache write below throws.
                result.connect(ListOrErrorDispatcher(onSuccess, onError))
                result.onFailureOrNull(ExceptionMessageRelay2(onError))

                // The cache state is rebuilt on every call from the "tempDir" setting, a new
                // ClientConfig and CacheConfigurer; the failure branch builds it the same way, and
                // the two should stay in step so a later read looks where this write stored.
                val ct = GeneralCacheState(
                        AppSettings.getString(
                                MainApplication,
                                "tempDir"
                        ),
                        ClientConfig(),
                        CacheConfigurer
                )
                val cc = CallbackAdapter(ct)
                // The key comes from the action with "eventId=" and an empty string; the read in
                // the failure branch passes the same three values to HttpClient.getCached, so
                // changing one side alone could leave stored entries out of reach.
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

                // UserEvents responses are also stored through CacheManager; the cast assumes this
                // action's payload is an EventsRequest and throws ClassCastException otherwise.
                // Example: "UserEvents?page=2" matches, since only "UserEvents" is compared.
                if (action.substringBefore("?") == "UserEvents") {
                    CacheManager().putUserEvent(
                            action,
                            result.value() as EventsRequest
                    )
                }
            }
            is Result.Failure<*> -> {
                Log.d(TAG, "Result.Failure ${result.exception}")
                // Default text, kept when the exception has no message or the message matches none
                // of the checks below.
                var msg = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                val message = result.exception.message
                // Checks run in order and the first match wins: the host check is a case-sensitive
                // prefix test, the code checks are substring tests. A message holding both "502"
                // and "500" takes the 502 branch; only the 500 branch picks a text different from
                // the default.
                if (message != null && message.startsWith("Unable to resolve host", false)) {
                    msg = "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                } else if (message != null &&
                        message.contains(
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
                var res: EventDetails? = null
                // The cache read is skipped for AddMessage, AddMetric, SwitchFavorite,
                // DeleteMessage and EditMessage, leaving res null. Example: "EditMessage?id=7"
                // reduces to "EditMessage" and skips the read; an action with no "?" is compared
                // whole.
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

                    // A miss leaves res null, which later yields the failure built from msg; a
                    // stored entry that is not valid JSON makes Gson throw here instead of falling
                    // through.
                    if (jsonString != null) {
                        res = Gson().fromJson(jsonString, EventDetails::class.java)
                    }
                }
                // Only AddMessage and DeleteMessage bypass this path; AddMetric, SwitchFavorite
                // and EditMessage still come here, but with res null they always get the failure
                // built from msg.
                if (action.substringBefore("?") != "AddMessage"
                        && action.substringBefore("?") != "DeleteMessage") {
                    val result2 = if (res != null) {
                        Result.Success(res)
                    } else {
                        // The chosen text goes to ExceptionProvider33, and failure() turns what it
                        // returns into the failure result handed on below.
                        ExceptionProvider33(msg).invoke().failure()
                    }
                    result2.run {
                        when (this) {
                            is Result.Success<*> -> {
                                // The earlier snackbar is dismissed before the reference is
                                // overwritten, so a still-visible one is not left orphaned; this
                                // happens only on a cache hit, together with delivering the cached
                                // EventDetails.
                                holder.snackbar?.dismiss()
                                holder.snackbar = MessageUtilsKt.showMessageDialog(
                                        MainApplication.context,
                                        "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."
                                )
                                holder.snackbar?.show()

                                // Uses the same dispatcher pair as a fresh response, so from the
                                // callbacks alone a cached value looks the same as a live one.
                                connect(ListOrErrorDispatcher(onSuccess, onError))
                                onFailureOrNull(ExceptionMessageRelay2(onError))
                            }
                            is Result.Failure<*> -> {
                                connect(ListOrErrorDispatcher(onSuccess, onError))
                                onFailureOrNull(ExceptionMessageRelay2(onError))
                            }
                        }
                    }
                } else {
                    // AddMessage and DeleteMessage always fail with this fixed text and ignore
                    // msg, so a 500 error on these actions gets the default text rather than the
                    // 500 one.
                    val result2 = Result.Failure(Exception("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."))
                    result2.run {
                        connect(ListOrErrorDispatcher(onSuccess, onError))
                        onFailureOrNull(ExceptionMessageRelay2(onError))
                    }
                }
            }
        }
    }
}
