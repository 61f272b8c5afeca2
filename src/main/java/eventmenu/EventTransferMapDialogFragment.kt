/*
 * Follows the same data flow as the transfer dialog and adds the map image: one snapshot of the
 * current event fills the text, the image through Glide and the drivers through showDrivers.
 */
package eventmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.events4.EventRepository
import com.bumptech.glide.Glide
import com.sylatia.youevents.R

/**
 * How to get to the event shown in the menu: its transfer map (the transfer image) above its
 * transfer text and its drivers.
 */
class EventTransferMapDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_event_transfer_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val event = EventRepository.getInstance().eventsData.value
        view.findViewById<TextView>(R.id.transferTV).text = event?.transfer
        // Without a transferMap no image load starts; otherwise the value is appended as a path to
        // the media base address.
        event?.transferMap?.let {
            // Glide.with(this) ties the load to the fragment's lifecycle, so the load stops when
            // the dialog goes away.
            Glide.with(this).load("https://media.example/$it").into(view.findViewById<ImageView>(R.id.transferMapIV))
        }
        showDrivers(view, event?.eventTransferDrivers)
    }
}
