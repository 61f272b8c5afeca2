/*
 * Passes the repository's load result to the attached view and leaves confirmation to the router.
 */
package userselector

/**
 * Loads the event whose users the selector lists and closes the selector when a meeting is asked
 * for. view is null while no screen is attached.
 */
class UserSelectorPresenter(val repository: UserSelectorRepository, val router: UserSelectorRouter) {
    var view: UserSelectorView? = null

    fun attach(view: UserSelectorView) {
        this.view = view
    }

    fun detach() {
        view = null
    }

    fun prepareData() {
        // A view detached before the answer arrives misses both the event and the error.
        repository.loadEvent({ view?.bindEvent(it) }, { view?.showMessage(it) })
    }

    /**
     * Works whether or not a view is attached.
     */
    fun OnButtonClick() {
        router.confirm()
    }
}
