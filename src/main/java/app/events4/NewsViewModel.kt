/*
 * Fetches the news list from the API and publishes it through LiveData, falling back to a
 * disk-cached copy when the request fails. The companion holds one shared NewsViewModel, and
 * withAuthToken or one of its aliases must set the token before lazyResults is first read, because
 * that first read calls fetchNews, which puts the token into the URL. A successful response is
 * posted to lazyResults and written to the cache under the request path. A failed one is mapped to
 * a user-facing message shown in a snackbar, and any cached copy is posted in its place.
 */
package app.events4

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.fuse.core.CacheBuilder
import com.github.kittinunf.fuse.core.StringDataConvertible
import com.github.kittinunf.fuse.core.build
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.success
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylatia.youevents.MainApplication
import app.model.EventsRequest
import app.model.NewsRequest
import app.core.makeSnackbar
import app.eventsync.ApiClient
import app.eventsync.CacheManager
import java.io.Reader

class NewsViewModel {

    val loading = MutableLiveData<Boolean>()

    val failed = MutableLiveData<Boolean>()

    /** The flag a news push raises so the list is fetched again; the same LiveData as failed. */
    val newsReceived: MutableLiveData<Boolean>
        get() = failed

    /**
     * The first read of value both creates the LiveData and starts fetchNews; later reads return
     * the same LiveData without fetching, so a refresh needs an explicit fetchNews call.
     */
    val lazyResults = lazy {
        MutableLiveData<NewsRequest>().also {
            fetchNews()
        }
    }

    /**
     * Must be set before fetchNews runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var authtoken: String


    fun fetchNews() {
        val path = "NewsList?authtoken=$authtoken"
        val api = ApiClient.instance
        val request = api.manager.get(api.baseUrl + path)
        // Reads lazyResults.value only when the response callback runs, after the lazy initializer
        // has returned, and uses postValue so the value can be delivered from a non-main thread.
        val handleNews: (NewsRequest) -> Unit = {
            lazyResults.value.postValue(it)
        }
        request.response(JsonResponseParser(Gson())) { _, _, result ->
            Log.d("HTTP", "REQUEST success " + api.baseUrl + path)
            if (result is Result.Failure) {
                Log.d("HTTP", "Result.Failure " + result.error)
                val message = result.error.message
                // The message is matched in order, and "502" is tested before "500": "HTTP 500"
                // yields SERVER_ERROR, while "502 Bad Gateway" yields SERVER_UNAVAILABLE. A null
                // or unmatched message keeps SERVER_UNAVAILABLE.
                var exception = Exception(SERVER_UNAVAILABLE)
                if (message != null && message.startsWith("Unable to resolve host")) {
                    exception = Exception(SERVER_UNAVAILABLE)
                } else if (message != null && message.contains("502", true)) {
                    exception = Exception(SERVER_UNAVAILABLE)
                } else if (message != null && message.contains("500", true)) {
                    exception = Exception(SERVER_ERROR)
                } else if (message != null && message.contains("404", true)) {
                    exception = Exception(SERVER_UNAVAILABLE)
                }
                // On failure the last cached response is shown instead
                val cached: NewsRequest? = if (path.substringBefore("?") != "AddMessage" ||
                    path.substringBefore("?") != "AddMetric" ||
                    path.substringBefore("?") != "SwitchFavorite" ||
                    path.substringBefore("?") != "DeleteMessage" ||
                    path.substringBefore("?") != "EditMessage"
                ) {
                    val cache = CacheBuilder.config(MainApplication.tempDir, convertible = StringDataConvertible()).build()
                    // The cache key is the path with "eventId=" removed, so for token abc the key
                    // is "NewsList?authtoken=abc", the same key the success branch writes.
                    val (strJson, cacheError) = cache.get(path.replace("eventId=", ""))
                    if (strJson != null) {
                        Gson().fromJson(strJson, NewsRequest::class.java)
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (path.substringBefore("?") != "AddMessage" && path.substringBefore("?") != "DeleteMessage") {
                    // A null cached value becomes a Failure carrying the mapped exception; a
                    // non-null one becomes a Success.
                    val cachedResult = Result.of(cached) { exception }
                    if (cachedResult is Result.Success) {
                        // With a cached copy, the generic unavailable message is shown and the
                        // cached news is posted as if it were fresh.
                        api.snackbar?.dismiss()
                        api.snackbar = makeSnackbar(MainApplication.rootView, SERVER_UNAVAILABLE)
                        api.snackbar?.show()
                        cachedResult.success(handleNews)
                    } else if (cachedResult is Result.Failure) {
                        cachedResult.success(handleNews)
                        api.snackbar?.dismiss()
                        // Without a cached copy, the snackbar shows the mapped message, or
                        // SERVER_UNAVAILABLE if the exception has no message.
                        api.snackbar = makeSnackbar(MainApplication.rootView, cachedResult.error.message ?: SERVER_UNAVAILABLE)
                        api.snackbar?.show()
                    }
                } else {
                    Result.error(Exception(SERVER_UNAVAILABLE)).success(handleNews)
                }
            } else {
                Log.d("HTTP", "REQUEST result $result")
                // Posts the news first, then stores the serialized response so that later failed
                // requests have a copy to fall back on.
                result.success(handleNews)
                val cache = CacheBuilder.config(MainApplication.tempDir, convertible = StringDataConvertible()).build()
                val (savedJson, saveError) = cache.put(path.replace("eventId=", ""), Gson().toJson(result.get()))
                if (path.substringBefore("?") == "UserEvents") {
                    CacheManager<EventsRequest>().putUserEvent(path, result.get() as EventsRequest)
                }
            }
        }
    }

   /**
    * Turns the response body into a NewsRequest with Gson, using a TypeToken for the target type.
    */
   private class JsonResponseParser(private val parser: Gson) : ResponseDeserializable<NewsRequest> {

        override fun deserialize(content: Reader): NewsRequest? =
            parser.fromJson(content, object : TypeToken<NewsRequest>(){}.type)


    }

    companion object {
        /**
         * These are snackbar texts shown to the user; SERVER_ERROR is chosen only for failure
         * messages containing "500".
         */
        private const val SERVER_UNAVAILABLE =
            "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."

        private const val SERVER_ERROR =
            "\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435."

        /**
         * This single eagerly created instance is what every factory function below returns, so a
         * token set by any caller applies to all of them.
         */
        private val instance = NewsViewModel()

        /**
         * Synchronized so that concurrent callers don't interleave token writes; the last token
         * set is the one the next fetchNews puts in its URL.
         */
        @Synchronized
        fun withAuthToken(authToken: String) = instance.also {
            it.authtoken = authToken
        }

        /** This companion under the name its callers use. */
        @JvmField
        val factory: Companion = this

        /** withAuthToken under the names its callers use. */
        @JvmStatic
        fun getInstance(authToken: String) = withAuthToken(authToken)

        /**
         * Same as withAuthToken: sets the token on the shared instance and returns that instance.
         */
        fun create(authToken: String) = withAuthToken(authToken)

        fun withToken(authToken: String) = withAuthToken(authToken)
    }
}
