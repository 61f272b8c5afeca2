/*
 * Reads the presenter's view at call time, so a screen attached after this handler was created
 * still gets the message.
 */
package userselector2

/**
 * Shows a failed user load as a message on the selector, if one is attached.
 */
class UsersLoadErrorHandler(private val presenter: UserSelectorPresenter) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.view?.showMessage(message)
    }
}
