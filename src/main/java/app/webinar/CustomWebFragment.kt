/*
 * Shows the "description" argument in a text view, and the close button dismisses the dialog.
 */
package app.webinar

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.sylatia.youevents.R

/**
 * The whole description of a webinar (passed under "description"), scrollable, with working links.
 */
class CustomWebFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_custom_web, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.descriptionTV).apply {
            // Spans survive only if the argument was stored as a Spanned CharSequence. A missing
            // argument leaves the text empty.
            text = arguments?.getCharSequence("description")
            // LinkMovementMethod lets URL and clickable spans respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<View>(R.id.closeButton).setOnClickListener { dismiss() }
    }
}
