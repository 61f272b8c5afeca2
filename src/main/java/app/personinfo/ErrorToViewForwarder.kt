/*
 * Does nothing when the presenter has no view attached at that moment.
 */
package app.personinfo

/**
 * Shows a failed request's message on the person screen.
 */
class ErrorToViewForwarder(private val presenter: SectionsPresenter) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.view?.showError(message)
    }
}
