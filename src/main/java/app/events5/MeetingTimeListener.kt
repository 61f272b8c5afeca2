/*
 * Handles the time chosen in a meeting's time picker. It writes the hour and minute into the
 * Calendar it shares with the date step and formats the full date-time. It then opens a text-input
 * dialog asking for the meeting place. Confirm passes the fragment, the dialog, the formatted time
 * and the meeting's id to PlaceDialogAction, and cancel uses EmptyDialogAction.INSTANCE.
 */
package app.events5

import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import app.model.Meeting
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.sylatia.youevents.R
import java.util.Calendar

class MeetingTimeListener(
    private val calendar: Calendar,
    private val fragment: MeetingsFragment,
    private val meeting: Meeting
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {

        // Only hour and minute are overwritten here; year, month, day and seconds keep whatever
        // the shared calendar already holds.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)

        calendar.set(Calendar.MINUTE, minute)

        // HH is the 0–23 hour, so picking 2:05 PM gives a string ending in 14:05 plus the
        // calendar's seconds. The separator is a space, unlike the 'T' pattern the fragment
        // parses.
        val selectedxDate = DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar.time).toString()

        val fragment = fragment
        val selectedDate: String = selectedxDate

        val selectedMeeting: Int = meeting.meetingId

            val dialog = MaterialDialog(fragment.activity as AppCompatActivity).show {
                title(text = fragment.getString(R.string.select_meeting_place))
                input(hint = fragment.getString(R.string.meeting_place))
                positiveButton(
                    text = fragment.getString(R.string.confirm),
                    click = PlaceDialogAction(fragment, this, selectedDate, selectedMeeting)
                )
                negativeButton(
                    text = fragment.getString(R.string.cancel),
                    click = EmptyDialogAction.INSTANCE
                )
        }
    }
}
