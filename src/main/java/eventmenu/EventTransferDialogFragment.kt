package eventmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.events4.EventRepository
import com.sylatia.youevents.R

/**
 * How to get to the event shown in the menu (its transfer text), for an event without a transfer
 * map.
 */
class EventTransferDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_event_transfer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.transferTV).text = EventRepository.getInstance().eventsData.value?.transfer
    }
}
