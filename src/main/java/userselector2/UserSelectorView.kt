/*
 * msg may be null, so implementations have to accept a null message.
 */
package userselector2

import app.model.User

/**
 * The user selector as its presenter sees it.
 */
interface UserSelectorView {
    fun setUsers(users: List<User>)

    fun showMessage(msg: String?)
}
