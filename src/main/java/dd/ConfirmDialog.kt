/*
 * Builds a new MaterialDialog on every show call, with localized yes and no buttons, and maps each
 * way out of the dialog to a single Result for the caller.
 */
package dd

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.sylatia.youevents.R

/**
 * Yes/no question before a destructive action (deleting a message, an image, a calendar entry).
 * The answer is passed to the callback once: YES for the positive button, NO for the negative
 * button or when the dialog is cancelled.
 */
class ConfirmDialog(private val context: Context) {

    enum class Result {
        YES,
        NO
    }

    fun show(message: String, onResult: (Result) -> Unit) {
        val dialog = MaterialDialog(context)
        dialog.message(text = message)
        dialog.positiveButton(text = context.getString(R.string.yes)) {
            onResult(Result.YES)
        }
        dialog.negativeButton(text = context.getString(R.string.no)) {
            onResult(Result.NO)
        }
        // Closing the dialog without a button, e.g. with Back, still answers the caller, with NO.
        dialog.onCancel {
            onResult(Result.NO)
        }
        dialog.show()
    }
}
