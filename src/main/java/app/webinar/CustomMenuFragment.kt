/*
 * Inflates the menu layout and hides the applications action unless the event argument grants
 * manage access. Each action dismisses the sheet and then reports its view id.
 */
package app.webinar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.Event
import app.ui2.hide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sylatia.youevents.R

/**
 * The action menu of a webinar (the event passed under "event"): its applications, for users who
 * manage the event, and sharing it. The chosen action's id goes to [onDismissListener] as the menu
 * closes.
 */
class CustomMenuFragment : BottomSheetDialogFragment() {

    /**
     * This listener is not saved with the fragment. After the fragment is recreated it is null
     * until set again, and a tap then only dismisses the sheet.
     */
    var onDismissListener: ((Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_custom_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val event = arguments?.getParcelable<Event>("event")
        // Only the organizers see the applications of the event.
        if (event?.manageAccess != true) view.findViewById<View>(R.id.action_applications).hide()
        for (id in intArrayOf(R.id.action_applications, R.id.action_share)) {
            view.findViewById<View>(id).setOnClickListener {
                dismiss()
                onDismissListener?.invoke(id)
            }
        }
    }
}
