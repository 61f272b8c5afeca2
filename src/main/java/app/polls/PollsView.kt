package app.polls

import app.model.Poll

/**
 * One tab of the polls screen, active or finished polls.
 */
interface PollsView {
    fun showPolls(polls: List<Poll>, active: Boolean)

    fun listenForPolls(key: String)
}
