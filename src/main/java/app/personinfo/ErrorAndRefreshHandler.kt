/*
 * Takes the error text as its one argument. Both view calls are null-checked, so a presenter
 * without a view ignores them.
 */
package app.personinfo

/**
 * The meeting request failed: the loader closes and the message is shown.
 */
class ErrorAndRefreshHandler(private val presenter: SectionsPresenter) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.view?.showLoading()
        presenter.view?.showError(message)
    }
}
