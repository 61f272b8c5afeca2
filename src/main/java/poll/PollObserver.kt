/*
 * A Back-press callback, registered as enabled, that forwards every press to a supplied lambda.
 */
package poll

import androidx.activity.OnBackPressedCallback

/**
 * Hands the system back press on the poll page to the given action.
 */
class PollObserver(private val onBack: () -> Unit) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        onBack()
    }
}
