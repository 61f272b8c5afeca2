/*
 * Delivers a parsed EventProgramRequest. When its success flag is set, members, locations, themes
 * and sections are bundled into an EventProgram, passed to onSuccess and published to
 * repository.programsData. Otherwise statusMessage goes to onFailure and programsData is reset to
 * null.
 */
package app.events4

import app.model.EventProgram
import app.model.EventProgramRequest

class SuccessResultHandler(
    private val onSuccess: (EventProgram) -> Unit,
    private val repository: EventRepository,
    private val onFailure: (String) -> Unit
) : (EventProgramRequest) -> Unit {
    override fun invoke(it: EventProgramRequest) {
        if (it.success) {
            it.copy(
                eventProgram = EventProgram(
                    it.members,
                    it.locations,
                    it.themes,
                    it.sections
                )
            ).run {
                onSuccess(this.eventProgram!!)
                repository.programsData.value = this.eventProgram
            }
        } else {
            onFailure(it.statusMessage)
            repository.programsData.value = null
        }
    }
}
