/*
 * A no-argument function object; when no view is attached, both calls are skipped and nothing
 * happens.
 */
package app.personinfo

/**
 * The meeting request was sent: the loader closes and the confirmation is shown.
 */
class ContentReadyCallback(private val presenter: SectionsPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view?.showLoading()
        presenter.view?.showContent()
    }
}
