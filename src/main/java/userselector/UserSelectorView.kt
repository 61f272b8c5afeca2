/*
 * Implemented by the selector screen to show the event or an error.
 */
package userselector

import app.model.Event

/**
 * The meeting user selector as its presenter sees it.
 */
interface UserSelectorView {
    fun showMessage(msg: String)

    fun bindEvent(event: Event)
}
