/*
 * Sends a delete request for one picture. load reads the active event id and the stored auth token
 * from shared preferences, then builds a GET on the API client's base URL. The parsed response
 * goes to EventRequestHandler11, which also receives both callbacks.
 */
package app.imageviewer

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.events4.EventRequestHandler11
import app.events4.ResponseParser as JsonResponseConverterAlt
import app.events4.StockEventRepository
import app.eventsync.ApiClient
import com.sylatia.youevents.MainActivity
import com.github.kittinunf.fuel.core.response
import com.google.gson.Gson
class PictureDeleter(val activity: AppCompatActivity) : AsyncLoader {

    override fun load(pictureId: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // The activity must be a MainActivity; any other AppCompatActivity makes this cast throw
        // before any request is built.
        val mainActivity = activity as MainActivity
        mainActivity
            .getSharedPreferences("event_pref", Context.MODE_PRIVATE)
            .let { prefs ->
                val eventId = prefs.getInt("active_event", 0)
                val authToken = activity
                    .getSharedPreferences("auth_data", Context.MODE_PRIVATE)
                    .getString("auth_token", null)

                // With no stored token the method returns without sending a request and calls
                // neither onSuccess nor onError.
                if (authToken != null) {
                    val repository = StockEventRepository.Builder.create(authToken)
                    // The token in the query string is the one read back from the repository; for
                    // pictureId 42 the path starts DeletePicture?pictureId=42&authtoken= and ends
                    // with that token.
                    val endpoint = "DeletePicture?pictureId=$pictureId&authtoken=${repository.authToken}"
                    val apiClient = ApiClient.HOLDER.createClient()
                    val requestBuilder =
                        apiClient.manager.get("${apiClient.baseUrl}$endpoint", null)

                    val callbacks = EventRequestHandler11(
                        apiClient,
                        endpoint,
                        onSuccess,
                        repository,
                        eventId,
                        { onError(it ?: "") }
                    )
                    requestBuilder.let {
                        it.response(JsonResponseConverterAlt(Gson()), callbacks)

                    }
                }
            }
    }
}
