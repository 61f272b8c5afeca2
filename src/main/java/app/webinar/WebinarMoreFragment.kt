/*
 * Shows a bottom sheet with two buttons, each bound to a link taken from the Event in the
 * arguments. onViewCreated reads the event, and bindLink either hides a button or makes it open
 * its link with an ACTION_VIEW intent and then close the sheet.
 */
package app.webinar

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.Event
import app.ui2.hide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sylatia.youevents.R

/**
 * More about a webinar (the event passed under "event"): its broadcast and its program, each
 * opened outside the app; an item without a link is not shown.
 */
class WebinarMoreFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_webinar_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val event = arguments?.getParcelable<Event>("event")
        // The user's own webinar link wins over the video link; if both are null, or there is no
        // event at all, the button is hidden.
        bindLink(view.findViewById(R.id.webinarLinkButton), event?.userWebinarUrl ?: event?.videoLink)
        bindLink(view.findViewById(R.id.programButton), event?.programFileUrl)
    }

    private fun bindLink(button: View, link: String?) {
        // Null, empty and whitespace-only links all hide the button, so no intent is ever built
        // from them.
        if (link.isNullOrBlank()) {
            button.hide()
            return
        }
        button.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            // The sheet is dismissed right after the other activity is started, so it is gone when
            // the user comes back.
            dismiss()
        }
    }
}
