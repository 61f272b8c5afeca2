/*
 * Wraps request helpers from app.events4 and reads two preferences files of the activity. Each
 * request method first reads the token; when the token is absent it returns without calling either
 * callback, so a caller waiting on one gets none. The token and the event id are read from
 * preferences on every use, not cached.
 */
package app.personinfo

import android.content.Context
import app.events4.EventRequests
import app.events4.MeetingRequests
import app.model.EventProgram
import com.sylatia.youevents.MainActivity

/**
 * Server calls of the person screen, all within the event the user has open ("active_event" in
 * "event_pref") and under the saved session token; without a token nothing is sent.
 */
class EventRepository(val activity: MainActivity) {

    private val token: String?
        get() = activity.getSharedPreferences("auth_data", Context.MODE_PRIVATE).getString("auth_token", null)

    /**
     * Reads 0 when no event has been stored, and that 0 is sent as it is.
     */
    val activeEventId: Int
        get() = activity.getSharedPreferences("event_pref", Context.MODE_PRIVATE).getInt("active_event", 0)

    /** The program of the open event, with all its sections. */
    fun loadProgram(onSuccess: (EventProgram) -> Unit, onFailure: (String) -> Unit) {
        val authToken = token ?: return
        // This is the app.events4 class of the same name, set up with the token for this call.
        app.events4.EventRepository.initWithToken(authToken).fetchEventProgram(activeEventId, onSuccess, onFailure)
    }

    /** Hands the open event's id to the updater, which opens a section of it. */
    fun loadActiveEvent(updater: ActiveStateUpdater) {
        updater.invoke(activeEventId)
    }

    /** Marks a section of the open event as a favourite, or removes the mark. */
    fun setEventActive(sectionId: Int, favorite: Boolean, onSuccess: () -> Any?, onFailure: (String) -> Unit) {
        val authToken = token ?: return
        // The token is handed over before instance is used, so the request goes out under the
        // current session.
        EventRequests.setAuthToken(authToken)
        EventRequests.instance.switchFavorite(sectionId, activeEventId, favorite, { onSuccess() }, onFailure)
    }

    /** Asks the person for a meeting in the open event, with the subject typed. */
    fun submitAnswer(recipientId: Int, subject: String, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        val authToken = token ?: return
        MeetingRequests.authToken = authToken
        MeetingRequests.addMeeting(activeEventId, recipientId, subject, onSuccess, onFailure)
    }

    /** Nothing of the person is kept once the screen is gone. */
    fun clearSession() {
        // A program reply that arrives after this no longer matches the id, so the presenter drops
        // it.
        pendingAccountId = null
    }

    /** The person whose sections were asked for last; a late reply for another one is dropped. */
    var pendingAccountId: Int? = null
}
