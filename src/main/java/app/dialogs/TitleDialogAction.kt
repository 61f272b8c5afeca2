/*
 * A callable that shows a dialog titled with its argument and an OK button on the given activity,
 * and does nothing when passed null.
 */
package app.dialogs

import com.afollestad.materialdialogs.MaterialDialog
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

class TitleDialogAction(private val activity: MainActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        it?.let {
            MaterialDialog(activity).show {
                title(text = it)
                positiveButton(text = activity.getString(R.string.ok))
            }
        }
    }
}
