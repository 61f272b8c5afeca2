/*
 * Forwards a successful EventRequest to the caller's handler first, then stores its event in the
 * repository's eventsData.
 */
package app.events4

import app.model.EventRequest

class EventsSuccessCallback(
    private val onSuccess: (EventRequest) -> Unit,
    private val repository: EventRepository
) : (EventRequest) -> Unit {

    override fun invoke(p1: EventRequest) {
        onSuccess(p1)
                    repository.eventsData.setValue(p1.event)

    }
}
