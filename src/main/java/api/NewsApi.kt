/*
 * Fetches one news item over HTTP and hands either the parsed item or a user-facing error text to
 * the caller's callbacks. getNews reads the stored token, builds a relative URL, sends a GET
 * through the shared client and parses the body with the nested deserializer. The response
 * callback then picks which of the two callbacks runs.
 */
package api

import android.content.Context
import android.util.Log
import app.eventsync.ApiClient
import app.model.PerNewsRequest
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.sylatia.youevents.MainActivity

/**
 * Loads one news item by its id, e.g. for a news push. Without a stored auth token nothing is
 * sent and neither callback runs.
 */
class NewsApi(private val activity: MainActivity) {

    fun getNews(newsId: Int, onSuccess: (PerNewsRequest) -> Unit, onError: (String?) -> Unit) {
        val authToken = activity.getSharedPreferences("auth_data", Context.MODE_PRIVATE)
            .getString("auth_token", null) ?: return
        // The path is relative and is appended to the client's baseUrl. For example, newsId 7
        // gives "News?authtoken=<token>&newsId=7".
        val url = "News?authtoken=$authToken&newsId=$newsId"
        val apiClient = ApiClient.HOLDER.instance
        apiClient.createClient().get(apiClient.baseUrl + url).response(PerNewsDeserializer()) { _, _, result ->
            // The query string carries the auth token, so only the path is logged.
            Log.d("HTTP", "REQUEST success ${apiClient.baseUrl}${url.substringBefore('?')}")
            // The result is either Success carrying the deserialized item or Failure carrying the
            // error. Both cases are handled, so exactly one callback runs once the request ends.
            when (result) {
                is Result.Success -> onSuccess(result.value)
                is Result.Failure -> {
                    Log.d("HTTP", "Result.Failure ${result.error}")
                    // A 500 is a server error; anything else counts as the server being unavailable.
                    onError(
                        if (result.error.message?.contains("500") == true)
                            "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже."
                        else
                            "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже."
                    )
                }
            }
        }
    }

    /**
     * Maps the whole response body to PerNewsRequest with a new Gson instance each time. The field
     * names of PerNewsRequest decide how the JSON maps onto it.
     */
    private class PerNewsDeserializer : ResponseDeserializable<PerNewsRequest> {
        override fun deserialize(content: String): PerNewsRequest =
            Gson().fromJson(content, PerNewsRequest::class.java)
    }
}
