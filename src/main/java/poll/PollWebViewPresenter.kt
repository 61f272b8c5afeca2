/*
 * Reports a poll's end as a fragment result, then navigates back.
 */
package poll

import androidx.core.os.bundleOf
import app.contacts.UserListNavigator

/**
 * Ends a poll shown as a web page: the polls list is told whether the poll was finished, so it
 * loads the polls again, and the screen is closed. view is null while no screen is attached.
 */
class PollWebViewPresenter(val navigator: UserListNavigator) {
    var view: PollView? = null

    fun onPollFinished(finished: Boolean) {
        // With no view attached no result is sent, but goHome still runs.
        view?.onFragmentResult("pollFinishedRequestKey", bundleOf("pollFinished" to finished))
        navigator.goHome()
    }
}
