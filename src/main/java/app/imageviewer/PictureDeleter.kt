package app.imageviewer

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.events4.EventRequestHandler11
import app.events4.JsonResponseConverterAlt
import app.events4.StockEventRepository
import app.eventsync.ApiClient
import com.sylatia.youevents.MainActivity
import s5.h_2
import com.google.gson.Gson
/**
 * Deletes one picture on the server for the event that is currently active, reporting the result
 * through the given callbacks.
 */
class PictureDeleter(val activity: AppCompatActivity) : PictureDeletion {

    override fun deletePicture(pictureId: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val mainActivity = activity as MainActivity
        mainActivity
            .getSharedPreferences("event_pref", Context.MODE_PRIVATE)
            .let { prefs ->
                val eventId = prefs.getInt("active_event", 0)
                // Without a stored auth token nothing is sent and neither onSuccess nor onError is
                // called.
                val authToken = activity
                    .getSharedPreferences("auth_data", Context.MODE_PRIVATE)
                    .getString("auth_token", null)

                if (authToken != null) {
                    val repository = StockEventRepository.Builder.create(authToken)
                    // The token sent in the query is the one held by the repository built from the
                    // stored token.
                    val endpoint = "DeletePicture?pictureId=$pictureId&authtoken=${repository.authToken}"
                    val apiClient = ApiClient.createClient()
                    val requestBuilder =
                        apiClient.manager.a("${apiClient.baseUrl}$endpoint", null)

                    // The active event id is read from preferences before the request is built,
                    // and defaults to 0 when none is stored.
                    val callbacks = EventRequestHandler11(
                        client = apiClient,
                        endpoint = endpoint,
                        onSuccess = onSuccess,
                        repository = repository,
                        eventId = eventId,
                        onError = onError
                    )
                    requestBuilder.let {
                        h_2.b(it, JsonResponseConverterAlt(Gson()), callbacks)
                    }
                }
            }
    }
}
