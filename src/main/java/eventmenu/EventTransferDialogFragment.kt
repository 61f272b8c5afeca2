/*
 * Fills a dialog from the repository's current event: the transfer text plus a driver list built
 * by the shared showDrivers extension, which the map variant reuses. Both read EventRepository's
 * eventsData once, at view creation, so later changes don't update a dialog that is already open.
 */
package eventmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.events4.EventRepository
import app.model.EventTransferDriver
import app.ui.ContactAdapter2
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import events.Navigator

/**
 * How to get to the event shown in the menu (its transfer text and drivers), for an event without
 * a transfer map.
 */
class EventTransferDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_event_transfer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing event leaves the text empty instead of failing.
        view.findViewById<TextView>(R.id.transferTV).text = EventRepository.getInstance().eventsData.value?.transfer
        showDrivers(view, EventRepository.getInstance().eventsData.value?.eventTransferDrivers)
    }
}

/** Lists the transfer's drivers in driversRV: a call dials the driver, a message mails them. */
internal fun Fragment.showDrivers(view: View, drivers: List<EventTransferDriver>?) {
    // Precondition: the host activity is MainActivity; any other host makes this cast throw.
    val navigator = Navigator(requireActivity() as MainActivity)
    // A null driver list becomes an empty adapter, and the listener routes each row action to the
    // navigator.
    view.findViewById<RecyclerView>(R.id.driversRV).adapter = ContactAdapter2(drivers.orEmpty(), this, object : ContactAdapter2.ContactListener {
        // Hands the driver's phone number to the navigator's onSuccessMessage.
        override fun onCallSelected(driver: EventTransferDriver) = navigator.onSuccessMessage(driver.phoneNumber)

        // Hands the driver's email to the navigator's onErrorMessage.
        override fun onMessageSelected(driver: EventTransferDriver) = navigator.onErrorMessage(driver.email)

        override fun onPhoneSelected(phone: String) = navigator.onSuccessMessage(phone)
    })
}
