package app.personinfo

/**
 * Opens the tapped section once the open event's id is known.
 */
class ActiveStateUpdater(private val presenter: SectionsPresenter, private val sectionId: Int) : (Int) -> Unit {
    override fun invoke(eventId: Int) {
        presenter.navigator.onSectionToggled(sectionId, eventId, false)
    }
}
