/*
 * Maps a menu item id to a presenter call: applications calls showResults with the event's id,
 * name and sections, and share calls showSnackbar.
 */
package app.webinar

import com.sylatia.youevents.R

/**
 * Carries out the action chosen in the webinar's menu, for the event the screen shows.
 */
class EventMenuListener(private val fragment: WebinarFragment) : (Int) -> Unit {
    override fun invoke(itemId: Int) {
        // Without an event this does nothing, and ids other than these two are ignored.
        val event = fragment.getEvent() ?: return
        val presenter = fragment.getPresenter()
        when (itemId) {
            R.id.action_applications -> presenter.showResults(event.eventId, event.name ?: "", event.sections)
            // Sharing falls back to the generic event label when the event has no name.
            R.id.action_share -> presenter.showSnackbar(event.name ?: fragment.getString(R.string.event), event.eventId)
        }
    }
}
