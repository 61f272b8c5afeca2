/*
 * Builds a plain alert dialog around a link-aware text view, filled from two string arguments.
 */
package ui.listeners

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.sylatia.youevents.R

/**
 * The advertiser's details behind an ad's badge: the "description" argument, and the "url"
 * argument as a link that opens in the browser. OK closes the dialog.
 */
class CommercialFragment : DialogFragment() {

    companion object {
        /** This companion under the name the Java callers use (CommercialFragment.companion). */
        @JvmField
        val companion: Companion = this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val description = arguments?.getString("description")
        val url = arguments?.getString("url")
        // Missing or blank parts drop out: a url alone gives just the url, with no blank lines.
        val text = listOfNotNull(description, url).filter { it.isNotBlank() }.joinToString("\n\n")
        // 24 dp turned into pixels for this screen's density.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val body = TextView(requireContext()).apply {
            // Padding on the left, top and right only; the bottom is 0.
            setPadding(padding, padding, padding, 0)
            setText(text)
            // Linkify marks web addresses as links, and LinkMovementMethod makes them respond to
            // taps.
            Linkify.addLinks(this, Linkify.WEB_URLS)
            movementMethod = LinkMovementMethod.getInstance()
        }
        // The positive button only dismisses the dialog; no result is sent.
        return AlertDialog.Builder(requireContext())
            .setView(body)
            .setPositiveButton(R.string.ok) { _, _ -> dismiss() }
            .create()
    }
}
