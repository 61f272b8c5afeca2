package app.polls

import app.model.Poll

/**
 * Opens a poll from the polls list: an active poll itself, a finished one through the welcome
 * screen with the poll's status.
 */
interface PollNavigator {
    fun openPoll(poll: Poll)

    fun showWelcome(i: Int)
}
