/*
 * Builds the form once, in onCreate, from the event argument: each custom field gets a
 * CustomFieldSend seeded with its default value and required flag, and the adapter edits that same
 * list in place. onViewCreated attaches the adapter, shows the confirm checkbox only when the
 * event has confirm text, and hands the box and the send button, with this sheet, to ClickHandler
 * and ClickDispatcher. The confirmed setter keeps the send button's enabled state in step with the
 * box.
 */
package registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ClickHandler
import app.model.CustomFieldSend
import app.model.Event
import app.ui.BookingFieldsAdapter
import app.ui.ClickDispatcher
import app.ui2.hide
import app.ui2.show
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sylatia.youevents.R

/**
 * Registration form of an event with custom fields: one row per field of the event passed under
 * [EVENT_ARGUMENT]. The send button checks that every required field holds a value and then hands
 * the sheet and the filled fields to each of [callbacks]; the screen that opened the sheet sends
 * the application.
 */
class EventRegistrationSheet : BottomSheetDialogFragment() {

    /** Called with (this sheet, the list of CustomFieldSend) once the form is valid. */
    @JvmField
    val callbacks: ArrayList<Function2<Any?, Any?, Any?>> = ArrayList()

    /** The same list under the name the webinar screen uses. */
    val listeners: ArrayList<Function2<Any?, Any?, Any?>>
        get() = callbacks

    /**
     * Null when no argument is passed; then the form has no fields and no confirm box.
     */
    private var event: Event? = null

    /** The values of the form, one entry per custom field of the event, in the event's order. */
    var customFields: MutableList<CustomFieldSend> = mutableListOf()
        private set

    private var fieldsAdapter: BookingFieldsAdapter? = null

    /** Whether the user has ticked the confirmation box; sending waits for it when there is one. */
    var confirmed: Boolean = false
        set(value) {
            field = value
            // Enabled when ticked or when there is no confirm text, e.g. an event without
            // confirmText keeps the button enabled even with confirmed false; before the view
            // exists the call does nothing.
            findChildView(R.id.sendButton)?.isEnabled = value || event?.confirmText == null
        }

    /**
     * Returns null before onCreateView and after the view is destroyed.
     */
    fun findChildView(id: Int): View? = view?.findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        event = arguments?.getParcelable(EVENT_ARGUMENT)
        val fields = event?.customFields.orEmpty()
        // The third value starts as null; ids and order follow the event's fields, e.g. three
        // fields give three entries.
        customFields = fields.map { CustomFieldSend(it.id, it.defaultValue, null, it.isRequired) }.toMutableList()
        // The adapter registers its file picker, which has to happen before the sheet starts.
        fieldsAdapter = BookingFieldsAdapter(fields, this, requireContext(), customFields, event?.startDate, event?.endDate)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_event_registration_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.fieldsRV).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = fieldsAdapter
        }
        val confirmBox = view.findViewById<CheckBox>(R.id.confirmTextCheckBox)
        val confirmText = event?.confirmText
        if (confirmText == null) {
            confirmBox.hide()
        } else {
            confirmBox.show()
            confirmBox.text = confirmText
            confirmBox.setOnClickListener(ClickHandler(this, 3))
        }
        // Runs the setter once so the button starts in the right state: with confirm text and the
        // box unticked, it starts disabled.
        confirmed = confirmBox.isChecked
        view.findViewById<Button>(R.id.sendButton).setOnClickListener(ClickDispatcher(this, 3))
    }

    companion object {
        const val REQUEST_CODE = 1005
        const val EVENT_ARGUMENT = "event"
    }
}
