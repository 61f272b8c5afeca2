/*
 * Builds the dialog from one string argument: newInstance stores it in the arguments, and
 * onViewCreated renders it as HTML into the text view and wires up the close button.
 */
package externalreg

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.sylatia.youevents.R

/**
 * Tells how to register for an event whose registration runs outside the app: the organizer's
 * text (HTML, with its links working) and a button that closes the dialog.
 */
class ExternalRegFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_external_reg, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textView = view.findViewById<TextView>(R.id.externalRegTV)
        // A missing argument renders as empty text; trim cuts the whitespace the HTML conversion
        // can leave at either end, such as trailing line breaks.
        textView.text = Html.fromHtml(arguments?.getString(ARG_TEXT).orEmpty()).trim()
        // LinkMovementMethod makes the URL spans of the converted text respond to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        view.findViewById<View>(R.id.closeButton).setOnClickListener { dismiss() }
    }

    companion object {
        private const val ARG_TEXT = "text"

        @JvmStatic
        fun newInstance(text: String): ExternalRegFragment = ExternalRegFragment().apply {
            // Keeping the text in the arguments lets it survive recreation of the fragment.
            arguments = Bundle().apply { putString(ARG_TEXT, text) }
        }
    }
}
