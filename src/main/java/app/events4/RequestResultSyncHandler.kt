package app.events4

import android.util.Log
import app.cache.values.CallbackAdapter
import app.cache.values.ClientConfig
import app.core.createLongSnackbarText
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import app.eventsync.FragmentHelpers
import app.http.HttpClient
import app.keys.EventIdBuilder
import app.model.EventProgramPerResponse
import app.model.EventsRequest
import app.model.Helpers
import app.prefs.PreferenceUtils
import app.storage.CacheWriter
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Same flow as the news handler, but a cached body is read back as EventProgramPerResponse.
 * Success is dispatched through ResultDispatcher, which receives both callbacks.
 */
class RequestResultSyncHandler(val snackbarHolder: ApiClient, val eventName: String, val onSuccess: (Any?) -> Unit, val onFailure: (String?) -> Unit) : Lambda<Unit>(3),
    (s5.b0_2, s5.h0_2, d6.b_2<*, *>) -> Unit {
    override fun invoke(
        request: s5.b0_2,
        response: s5.h0_2,
        result: d6.b_2<*, *>
    ) {
        Log.d("HTTP", "REQUEST success ${snackbarHolder.baseUrl}$eventName")
        if (result is d6.b_2.b_3<*, *>) {
            Log.d("HTTP", "Result.Failure ${result.b}")
            val error = result.b.message
            val errorMessage = Ref.ObjectRef<String>()
            errorMessage.element = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            // Of the matched cases, only a message containing "500" changes the wording. The rest
            // keep the default unavailable text that was set just above.
            if (error != null && error.startsWith("Unable to resolve host", false)) {
                errorMessage.element = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else if (error != null && error.contains("502", true)) {
                errorMessage.element = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            } else if (error != null && error.contains("500", true)) {
                errorMessage.element = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
            } else if (error != null && error.contains("404", true)) {
                errorMessage.element = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
            }
            // Modifying requests never fall back to a cached response
            val obj: Any?
            if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "AddMetric" && eventName.substringBefore("?") != "SwitchFavorite" && eventName.substringBefore("?") != "DeleteMessage" && eventName.substringBefore("?") != "EditMessage") {
                val tempDir = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
                val convertible = ClientConfig()
                val config = Helpers.buildCacheConfig(CacheManager.CacheConfigurer.INSTANCE, "construct", tempDir, convertible)
                val callbackAdapter = CallbackAdapter(config)
                // The key comes from eventName with "eventId=", matching the key that
                // EventIdBuilder.buildKey gives when a successful response is stored.
                val cached = HttpClient.readCache(eventName, StringBuilder(), eventName, "eventId=", "", callbackAdapter)
                val json = cached.a() as String?
                cached.b()
                obj = if (json != null) {
                    // The cache holds plain JSON, so the target type here decides how the stored
                    // body is read back.
                    Gson().fromJson(json, EventProgramPerResponse::class.java)
                } else {
                    null
                }
            } else {
                obj = null
            }
            // AddMessage and DeleteMessage always fail with the fixed unavailable text, whatever
            // the error said.
            if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                val exceptionSupplier = ExceptionSupplierTwo(errorMessage)
                val callbackResult: d6.b_2<*, *> = if (obj != null) {
                    d6.b_2.c_2(obj)
                } else {
                    // With no cached body, the supplier builds the failure from errorMessage as it
                    // stands after the mapping above.
                    val ex = exceptionSupplier.invoke() as Exception
                    d6.b_2.b_3(ex)
                }
                if (callbackResult is d6.b_2.c_2<*, *>) {
                    // Cached data is delivered, but the user is still told the server is unavailable
                    snackbarHolder.snackbar?.dismiss()
                    // Any earlier snackbar is dismissed first, so at most one message is shown on
                    // snackbarHolder.
                    snackbarHolder.snackbar = MainApplication.appContext.createLongSnackbarText("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    snackbarHolder.snackbar?.show()
                    // ResultDispatcher receives onFailure as well, so it may report through either
                    // callback. p still sends failures to onFailure.
                    s4.a_2.K(callbackResult, ResultDispatcher(onSuccess, onFailure))
                    s4.a_2.p(callbackResult, ErrorMessageCallbackTwo(onFailure))
                } else if (callbackResult is d6.b_2.b_3<*, *>) {
                    s4.a_2.K(callbackResult, ResultDispatcher(onSuccess, onFailure))
                    s4.a_2.p(callbackResult, ErrorMessageCallbackTwo(onFailure))
                }
            } else {
                val failure = d6.b_2.b_3(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                s4.a_2.K(failure, ResultDispatcher(onSuccess, onFailure))
                s4.a_2.p(failure, ErrorMessageCallbackTwo(onFailure))
            }
        } else {
            Log.d("HTTP", "REQUEST result $result")
            // Callers are notified before caching, and the cache write happens on every success,
            // whatever the request kind.
            s4.a_2.K(result, ResultDispatcher(onSuccess, onFailure))
            s4.a_2.p(result, ErrorMessageCallbackTwo(onFailure))
            val tempDir = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
            val convertible = ClientConfig()
            val config = Helpers.buildCacheConfig(CacheManager.CacheConfigurer.INSTANCE, "construct", tempDir, convertible)
            val callbackAdapter = CallbackAdapter(config)
            val stored = CacheWriter.write(FragmentHelpers.getString(result, eventName, "key", "result"), callbackAdapter,
                EventIdBuilder.buildKey(eventName, StringBuilder(), eventName, "eventId=", ""))
            val str = stored.a() as String?
            stored.b()
            // The exact "UserEvents" name, with the query removed, also goes to
            // CacheManager.putUserEvent. This assumes result.c() holds an EventsRequest.
            if (eventName.substringBefore("?") == "UserEvents") {
                CacheManager<EventsRequest>().putUserEvent(eventName, result.c() as EventsRequest)
            }
        }
    }
}
