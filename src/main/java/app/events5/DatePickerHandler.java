/*
 * Receives the date picked in a date dialog, writes it into the shared Calendar, then opens the
 * time picker so that the same Calendar can take the time next.
 */
package app.events5;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DatePickerHandler implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final TimePickerDialog timePicker;

    public DatePickerHandler(Calendar calendar, TimePickerDialog timePicker) {
        this.calendar = calendar;
        this.timePicker = timePicker;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar calendar = this.calendar;
        TimePickerDialog timePicker = this.timePicker;
        MeetingsFragment.Companion companion = MeetingsFragment.Companion;
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The dialog's month is
        // zero-based, as Calendar's is, so picking March 14 stores month 2 and day 14.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, day);
        timePicker.show();
    }
}
