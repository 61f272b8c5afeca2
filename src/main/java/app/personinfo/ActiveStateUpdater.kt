/*
 * A Kotlin function object that takes the event id and passes the event id, its own sectionId and
 * false to onSectionToggled.
 */
package app.personinfo

/**
 * Opens the tapped section once the open event's id is known (the navigator takes the event first).
 */
class ActiveStateUpdater(private val presenter: SectionsPresenter, private val sectionId: Int) : (Int) -> Unit {
    override fun invoke(eventId: Int) {
        presenter.navigator.onSectionToggled(eventId, sectionId, false)
    }
}
