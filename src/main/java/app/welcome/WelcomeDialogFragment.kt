/*
 * Builds an alert dialog whose only message depends on an int status read from the arguments, with
 * a single button that dismisses it. The no-argument constructor lets the framework recreate the
 * dialog, and the status constructor stores the value it will then read back.
 */
package app.welcome

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.sylatia.youevents.R

/**
 * Opened from the polls list for a poll that can no longer be answered: status 1 says the poll is
 * finished, status 2 that the user has already taken it (the same words as the list's status
 * line). OK closes it.
 */
class WelcomeDialogFragment() : DialogFragment() {

    /** The poll status, kept in the arguments so a recreated dialog shows the same text. */
    constructor(status: Int) : this() {
        arguments = bundleOf("status" to status)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Any status other than 2 shows the finished text, including a missing key (getInt gives
        // 0) and no arguments at all.
        val message = if (arguments?.getInt("status") == 2) R.string.it_is_taken else R.string.it_is_finished
        return AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> dismiss() }
            .create()
    }
}
