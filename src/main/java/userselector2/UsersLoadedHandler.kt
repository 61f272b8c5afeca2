/*
 * Reads the view when the users arrive; if no screen is attached, they are dropped.
 */
package userselector2

import app.model.User

/**
 * Shows the loaded users on the selector, if one is attached.
 */
class UsersLoadedHandler(private val presenter: UserSelectorPresenter) : (List<User>) -> Unit {
    override fun invoke(users: List<User>) {
        presenter.view?.setUsers(users)
    }
}
