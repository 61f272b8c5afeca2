/*
 * Looks up the token and the active event in shared preferences, then turns the fetched event into
 * its user list.
 */
package userselector2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.events4.EventRepository
import app.model.User

/**
 * Loads the users that can be picked: the participants of the active event. Without a stored auth
 * token nothing is requested and neither callback runs.
 */
class UserSelectorNavigator(private val activity: AppCompatActivity) {
    fun loadUsers(onSuccess: (List<User>) -> Unit, onError: (String) -> Unit) {
        val token = activity.getSharedPreferences("auth_data", Context.MODE_PRIVATE)
            .getString("auth_token", null) ?: return
        // The active event is the one stored when an event was opened; 0 when none was.
        val eventId = activity.getSharedPreferences("event_pref", Context.MODE_PRIVATE).getInt("active_event", 0)
        // A new event repository is built from the token on every load. A missing event or user
        // list becomes an empty list, so onSuccess still runs.
        EventRepository.initWithToken(token).fetchUserEvent(
            eventId,
            { onSuccess(it.event?.users ?: emptyList()) },
            onError
        )
    }
}
