/*
 * Reads the token and the active event id from shared preferences, then asks the event repository
 * for that event.
 */
package userselector

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.events4.EventRepository
import app.model.Event

/**
 * Loads the active event, whose users can be asked for a meeting. Without a stored auth token
 * nothing is requested and neither callback runs.
 */
class UserSelectorRepository(private val activity: AppCompatActivity) {
    fun loadEvent(onSuccess: (Event) -> Unit, onError: (String) -> Unit) {
        val token = activity.getSharedPreferences("auth_data", Context.MODE_PRIVATE)
            .getString("auth_token", null) ?: return
        // The active event is the one stored when an event was opened; 0 when none was.
        val eventId = activity.getSharedPreferences("event_pref", Context.MODE_PRIVATE).getInt("active_event", 0)
        // A new repository is built from the token on every load. A response without an event
        // calls neither callback.
        EventRepository.initWithToken(token).fetchUserEvent(
            eventId,
            { request -> request.event?.let(onSuccess) },
            onError
        )
    }
}
