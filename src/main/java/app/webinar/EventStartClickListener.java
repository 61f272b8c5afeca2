/*
 * Click handler that passes an event's webinar link to the fragment presenter's showMessage once
 * the start window is reached, comparing the parsed start date with the calendar's current time
 * and otherwise showing a not-started error.
 */
package app.webinar;

import android.view.View;

import com.sylatia.youevents.R;

import app.model.Event;
import app.util.DateParser;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class EventStartClickListener implements View.OnClickListener {
    public final Event event;
    public final Calendar calendar;
    public final WebinarFragment fragment;

    @Override
    public final void onClick(View view) {
        Event event = this.event;
        Calendar calendar = this.calendar;
        WebinarFragment fragment = this.fragment;
        WebinarFragment.Factory companion = WebinarFragment.Companion;
        String startDate = event.startDate;
        Date date = null;
        if (startDate != null) {
            date = DateParser.parseInZone(startDate, calendar.getTimeZone().getID());
        }
        // A null start date leaves date null, so this throws NullPointerException before the time
        // check.
        Objects.requireNonNull(date);
        // The link opens from one hour before the start time
        if (date.getTime() - 3600000L >= calendar.getTime().getTime()) {
            fragment.showError(fragment.getString(R.string.event_didnt_start_yet));
            return;
        }
        String link = event.userWebinarUrl;
        if (link == null) {
            // Without a link, a click inside the window does nothing.
            return;
        }
        fragment.getPresenter().showMessage(link);
    }

    public EventStartClickListener(Event event, Calendar calendar, WebinarFragment fragment) {
        this.event = event;
        this.calendar = calendar;
        this.fragment = fragment;
    }
}
