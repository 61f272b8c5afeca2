/*
 * Shows a text box and a send button. A tap trims the text and submits non-blank text through
 * AppNavigator, with a success callback that dismisses the dialog and a failure callback that
 * shows the error as a long toast.
 */
package eventmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.webinar.AppNavigator
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R

/**
 * The user's review of the event shown in the menu (its id under "event_id"), sent through
 * AppNavigator.submitReview; the dialog closes once the server has stored it.
 */
class PostReviewDialogFragment : DialogFragment() {

    companion object {
        /**
         * Keeping the id in the arguments lets it survive recreation of the fragment.
         */
        fun newInstance(event: Int) = PostReviewDialogFragment().apply {
            arguments = Bundle().apply { putInt("event_id", event) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_post_review, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.sendButton).setOnClickListener {
            val review = view.findViewById<EditText>(R.id.reviewET).text.toString().trim()
            // Blank or whitespace-only input sends nothing and gives no feedback.
            if (review.isNotEmpty()) {
                // A new AppNavigator is built on each tap; the host activity must be MainActivity
                // for the cast to hold.
                AppNavigator(activity as MainActivity).submitReview(review, { dismiss() }, { error ->
                    Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
                })
            }
        }
    }
}
