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
import app.model.EventsRequest
import app.model.Helpers
import app.model.NewsRequest
import app.prefs.PreferenceUtils
import app.storage.CacheWriter
import com.google.gson.Gson
import com.sylatia.youevents.MainApplication
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Request callback for calls that answer with a NewsRequest. A failed call falls back to the
 * cached copy when one exists. A successful call is handed on first and then written to the cache.
 */
class RequestResultHandler8(val snackbarHolder: ApiClient, val eventName: String, val onSuccess: (Any?) -> Unit, val onFailure: (String?) -> Unit) : Lambda<Unit>(3),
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
            // Only the "500" branch changes the text. Unresolved hosts, 502, 404 and anything else
            // keep the default unavailable message, so these branches are equal in effect.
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
                val cached = HttpClient.readCache(eventName, StringBuilder(), eventName, "eventId=", "", callbackAdapter)
                // A null body means nothing is cached for this key, and the fallback becomes a
                // failure carrying errorMessage.
                val json = cached.a() as String?
                cached.b()
                obj = if (json != null) {
                    // The cached JSON is read back as NewsRequest. A cache entry written by
                    // another handler under the same key would be parsed as this type.
                    Gson().fromJson(json, NewsRequest::class.java)
                } else {
                    null
                }
            } else {
                obj = null
            }
            // AddMessage and DeleteMessage skip the computed error text and always fail with the
            // fixed unavailable message. AddMetric, SwitchFavorite and EditMessage still get the
            // mapped text, because obj is null for them.
            if (eventName.substringBefore("?") != "AddMessage" && eventName.substringBefore("?") != "DeleteMessage") {
                val exceptionSupplier = ExceptionSupplier(errorMessage)
                val callbackResult: d6.b_2<*, *> = if (obj != null) {
                    d6.b_2.c_2(obj)
                } else {
                    val ex = exceptionSupplier.invoke() as Exception
                    d6.b_2.b_3(ex)
                }
                if (callbackResult is d6.b_2.c_2<*, *>) {
                    // Cached data is delivered, but the user is still told the server is unavailable
                    snackbarHolder.snackbar?.dismiss()
                    snackbarHolder.snackbar = MainApplication.appContext.createLongSnackbarText("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.")
                    snackbarHolder.snackbar?.show()
                    // Both dispatchers get the same result. One acts on a success and the other on
                    // a failure, so only one of onSuccess or onFailure is expected to run.
                    s4.a_2.K(callbackResult, SuccessCallbackAlt(onSuccess))
                    s4.a_2.p(callbackResult, ErrorMessageCallbackAlt(onFailure))
                } else if (callbackResult is d6.b_2.b_3<*, *>) {
                    s4.a_2.K(callbackResult, SuccessCallbackAlt(onSuccess))
                    s4.a_2.p(callbackResult, ErrorMessageCallbackAlt(onFailure))
                }
            } else {
                val failure = d6.b_2.b_3(Exception("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."))
                s4.a_2.K(failure, SuccessCallbackAlt(onSuccess))
                s4.a_2.p(failure, ErrorMessageCallbackAlt(onFailure))
            }
        } else {
            // The callbacks run before the cache write, so a slow or failing write does not hold
            // back the caller.
            Log.d("HTTP", "REQUEST result $result")
            s4.a_2.K(result, SuccessCallbackAlt(onSuccess))
            s4.a_2.p(result, ErrorMessageCallbackAlt(onFailure))
            val tempDir = PreferenceUtils.getString(MainApplication.Companion, "tempDir")
            val convertible = ClientConfig()
            val config = Helpers.buildCacheConfig(CacheManager.CacheConfigurer.INSTANCE, "construct", tempDir, convertible)
            val callbackAdapter = CallbackAdapter(config)
            // The stored value is read out of result under "key"/"result" and saved under the key
            // that the failure branch reads from.
            val stored = CacheWriter.write(FragmentHelpers.getString(result, eventName, "key", "result"), callbackAdapter,
                EventIdBuilder.buildKey(eventName, StringBuilder(), eventName, "eventId=", ""))
            val str = stored.a() as String?
            stored.b()
            // UserEvents responses are also kept in CacheManager. This cast assumes the body of
            // that call is an EventsRequest.
            if (eventName.substringBefore("?") == "UserEvents") {
                CacheManager<EventsRequest>().putUserEvent(eventName, result.c() as EventsRequest)
            }
        }
    }
}
