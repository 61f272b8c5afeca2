/*
 * Shows the meetings of one event and lets the user pick a new date, time and place for a meeting.
 * onCreate builds the presenter and reads the event id, and onViewCreated requests the schedule
 * through presenter.api. showMeetingInfo stores the date bounds, and showMeetings builds the
 * adapter. Choosing a meeting chains a date dialog, a time dialog and MeetingTimeListener, which
 * all share one Calendar instance.
 */
package app.events5

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ActionClickListener
import app.dialogs.BaseDialogFragment
import app.model.Meeting
import app.model.Member
import app.personinfo.PersonInfoFragment
import app.ui.MeetingAdapter
import app.ui.click.BackClickListener
import com.sylatia.youevents.MainActivity
import com.sylatia.youevents.R
import java.text.SimpleDateFormat
import java.util.Calendar

class MeetingsFragment : BaseDialogFragment(), MeetingView {
    companion object {

    }

    /**
     * Null when the argument is missing or equals -1.
     */
    var eventId: Int? = null
    /**
     * Assigned in onCreate, so any use before that throws.
     */
    lateinit var presenter: MeetingPresenter
    /**
     * Empty until showMeetingInfo runs. onMeetingSelected parses these with the 'T' pattern, and
     * parsing an empty string throws ParseException, so showMeetingInfo must run before a meeting
     * is selected.
     */
    var minDate = ""
    var maxDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter =
            MeetingPresenter(MainNavigator(activity as MainActivity), EventPresenter(
                activity as MainActivity
            )
            )
        presenter.view = this
        arguments?.let {
            val key = "eventId"
            // -1 is the absent marker, so a real id of -1 also ends up null.
            val value = it.getInt(key, -1)
            eventId = if (value != -1) value else
                null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter outlives the view, so its reference to this fragment is dropped here.
        // onViewCreated sets it again.
        presenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.view = this
        presenter.api.fetchSchedule(eventId, SearchFilterMenuListener(presenter), ErrorMessageListener(presenter))
        view.findViewById<ImageButton>(R.id.backButton).setOnClickListener(BackClickListener(this, 10))
        view.findViewById<ImageButton>(R.id.addButton).setOnClickListener(ActionClickListener(this, 9))
        val mLayoutManager = LinearLayoutManager(activity as MainActivity)
        // 1 is RecyclerView.VERTICAL.
        mLayoutManager.orientation = 1
        view.findViewById<RecyclerView>(R.id.meetingsRV).layoutManager = mLayoutManager
    }

    override fun showMeetingInfo(minDate: String, maxDate: String) {
        this.minDate = minDate
        this.maxDate = maxDate
    }

    /**
     * Booleans sort false before true, so the ascending order is other codes, then -1, then 1,
     * then 0. Reversing gives 0, 1, -1 and then any other code. Because sortedWith is stable,
     * reversed() also flips the order of meetings with equal status.
     */
    override fun showMeetings(meetings: List<Meeting>) {
        // Pending meetings first, then confirmed, then denied
        val sortedMeetings = meetings.sortedWith(
            compareBy<Meeting>({ it.statusCode == 0 }, { it.statusCode == 1 }, { it.statusCode == -1 })
        ).reversed()
        // The placeholder is hidden on every call and shown again at the end only when the
        // unsorted input list is empty.
        requireView().findViewById<TextView>(R.id.meetPlaceholder).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.meetingsRV).adapter =
            MeetingAdapter(
                sortedMeetings, this,
                object : MeetingAdapter.MeetingListener {
                    override fun onParticipantClicked(member: Member) {
                        var transaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                        transaction.setCustomAnimations(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                            R.anim.slide_pop_in_right,
                            R.anim.slide_pop_out_left)

                        // add, unlike replace, keeps this list underneath. The back stack entry
                        // lets Back return to it.
                        transaction.add(R.id.fragmentContainer, PersonInfoFragment.newInstance(member, true, true))
                        transaction.addToBackStack("meetings")
                        transaction.commit()
                    }

                    override fun onMeetingSelected(meeting: Meeting) {
                        // The bounds become epoch milliseconds for the date picker. Both pickers
                        // start from the current date and time.
                        val maxDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(this@MeetingsFragment.maxDate).time
                        val minDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(this@MeetingsFragment.minDate).time
                        val calendar: Calendar = Calendar.getInstance()
                        val year = calendar[Calendar.YEAR]
                        val month = calendar[Calendar.MONTH]
                        val day = calendar[Calendar.DAY_OF_MONTH]

                        val hourOfDay = calendar[Calendar.HOUR_OF_DAY]
                        val minute = calendar[Calendar.MINUTE]

                        var timePickerDialog: TimePickerDialog
                        timePickerDialog = android.app.TimePickerDialog(
                            activity as MainActivity,
                            if (((activity as MainActivity).resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) AlertDialog.THEME_HOLO_DARK else AlertDialog.THEME_HOLO_LIGHT,
                            MeetingTimeListener(calendar, this@MeetingsFragment, meeting),
                            hourOfDay, minute,
                            true
                        )
                        timePickerDialog.setTitle(getString(R.string.select_time))

                        // Only the date dialog is shown here. The time dialog is handed to
                        // DatePickerHandler with the same calendar that MeetingTimeListener later
                        // completes.
                        val datePickerDialog = android.app.DatePickerDialog(
                            activity as MainActivity, android.R.style.ThemeOverlay_Material_Dialog,
                            DatePickerHandler(calendar, timePickerDialog), year, month, day
                        )
                        datePickerDialog.setTitle(getString(R.string.select_date))

                        // These bounds restrict which days the user can pick.
                        datePickerDialog.datePicker.maxDate = maxDate
                        datePickerDialog.datePicker.minDate = minDate

                        datePickerDialog.show()

                    }

                    override fun onMeetingCancelled(meeting: Meeting) {
                        showDialog(
                            getString(R.string.cancel_meeting),
                            getString(R.string.yes),
                            getString(R.string.no),
                            onPositive = { presenter.api.fetchMeetings(meeting.meetingId, EmptyActionAlt.INSTANCE, NotificationsMenuListener(presenter)) }
                        )
                    }

                }
            )
        if (meetings.isEmpty()) {
            requireView().findViewById<TextView>(R.id.meetPlaceholder).visibility = View.VISIBLE
        }
    }

    override fun clearEntries() {
    }

    override fun showError(msg: String) {
        showDialog(msg)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_meetings, container, false)
    }

}
