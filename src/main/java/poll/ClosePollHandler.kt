/*
 * A Kotlin function object that forwards the poll's close signal to the presenter on the UI
 * thread.
 */
package poll

/**
 * Called by the poll page through the JavaScript bridge when it wants to close; the flag tells
 * whether the poll was finished. Bridge calls arrive off the main thread, so the work is posted to
 * it.
 */
class ClosePollHandler(private val fragment: PollWebViewFragment) : (Boolean) -> Unit {
    override fun invoke(finished: Boolean) {
        // When the fragment is detached, activity is null and the signal is dropped.
        fragment.activity?.runOnUiThread {
            fragment.presenter.onPollFinished(finished)
        }
    }
}
