/*
 * Invoked with a message, it hides the fragment's progress bar if the view still exists, shows the
 * message in a long snackbar, clears the repository's photo and pops the activity's back stack.
 */
package imagepreview

import android.widget.ProgressBar
import app.core.showLongSnackbarText
import app.events4.ProfileRepository
import app.ui2.hide
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

// Lambda object on ImagePreviewFragment
internal class ProgressDismissAction(
    private val fragment: ImagePreviewFragment,
    private val viewModel: ProfileRepository
) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.hide()
        fragment.requireContext().showLongSnackbarText(message)
        // postValue lets this run off the main thread; observers see null later.
        viewModel.photo.postValue(null)
        (fragment.activity as MainActivity).supportFragmentManager.popBackStack()
    }
}
