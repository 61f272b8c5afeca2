/*
 * Binds events to rows showing the name, place, a time line and a colour bar. The time line and
 * the colour depend on the event type: type 1 shows a start date, time, zone label and duration,
 * while the other types show a date range. Dates are parsed from the pattern
 * yyyy-MM-dd'T'HH:mm:ss; type 1 is shown in the device zone when that zone matches the event's and
 * in Moscow time otherwise. Row clicks go to a ClickHandler of kind 2 with this adapter and the
 * event.
 */
package app.ui;

import android.view.LayoutInflater;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateParser;
import app.model.Event;
import app.model.Helpers;
import app.ui2.DateFormatKt;
import app.util.DpUtils;
import com.sylatia.youevents.MainApplication;
import com.sylatia.youevents.R;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class EventAdapter extends RecyclerView.Adapter {
    public final List<Event> events;
    /**
     * The listener type comes from the promo-code adapter, so a promo screen can receive the
     * clicks on these rows.
     */
    public final PromoCodeAdapter.OnPromoActionListener listener;

    public EventAdapter(List<Event> events, PromoCodeAdapter.OnPromoActionListener listener) {
        // Only the listener is null-checked; the event list is used as given.
        Intrinsics.checkNotNullParameter(listener, "listner");
        this.events = events;
        this.listener = listener;
    }

    public final class EventViewHolder extends RecyclerView.ViewHolder {
        public final View colorView;
        public final TextView nameText;
        public final TextView placeText;
        public final TextView timeText;

        public EventViewHolder(View view) {
            super(view);
            TextView timeView = (TextView) view.findViewById(R.id.timeTV);
            Intrinsics.checkNotNullExpressionValue(timeView, "itemView.timeTV");
            this.timeText = timeView;
            TextView placeView = (TextView) view.findViewById(R.id.placeTV);
            Intrinsics.checkNotNullExpressionValue(placeView, "itemView.placeTV");
            this.placeText = placeView;
            TextView nameView = (TextView) view.findViewById(R.id.nameTV);
            Intrinsics.checkNotNullExpressionValue(nameView, "itemView.nameTV");
            this.nameText = nameView;
            View colorBar = view.findViewById(R.id.colorView);
            Intrinsics.checkNotNullExpressionValue(colorBar, "itemView.colorView");
            this.colorView = colorBar;
        }
    }

    @Override
    public final int getItemCount() {
        return this.events.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Date date;
        EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(eventViewHolder, "holder");
        Event event = this.events.get(position);
        eventViewHolder.nameText.setText(event.name);
        eventViewHolder.placeText.setText(event.place);
        // The listener captures the event bound here, so a click reports that event even if
        // positions change later.
        eventViewHolder.itemView.setOnClickListener(new ClickHandler(this, event, 2));
        // For type 1, a missing start or end date leaves the duration empty.
        if (event.type == 1) {
            Long startTime = null;
            if (event.endDate != null) {
                date = DateParser.parse(event.endDate, "yyyy-MM-dd'T'HH:mm:ss");
            } else {
                date = null;
            }
            // A missing end date gives endTime 0, and the duration check below also depends on it.
            long endTime = date != null ? date.getTime() : 0L;
            if (event.startDate != null) {
                startTime = Long.valueOf(DateParser.parse(event.startDate, "yyyy-MM-dd'T'HH:mm:ss").getTime());
            }
            // The start time is used only when both dates parsed; otherwise startMillis equals
            // endTime and the difference is zero.
            long startMillis = (startTime != null && date != null) ? startTime.longValue() : endTime;
            // Example: start 10:00 and end 11:30 give 90 minutes, so hours is 1 and minutes 30,
            // and the duration reads " 1 hr" followed by " 30 min", using the localized units.
            long totalMinutes = (endTime - startMillis) / 60000;
            long minutesPerHour = (long) 60;
            long hours = totalMinutes / minutesPerHour;
            long minutes = totalMinutes % minutesPerHour;
            // Parts equal to zero give empty strings, so a 45-minute event shows only minutes and
            // a zero duration shows nothing.
            String duration = Helpers.concat(hours > 0 ? " " + hours + " " + eventViewHolder.itemView.getContext().getString(R.string.hr) : "", minutes > 0 ? " " + minutes + " " + eventViewHolder.itemView.getContext().getString(R.string.min) : "");
            // The device zone's short, non-daylight name is compared with the name derived from
            // the event's zone; only an exact match shows local time with the event's own zone
            // name.
            if (Intrinsics.areEqual(TimeZone.getDefault().getDisplayName(false, 0), DpUtils.timeZoneDisplayName(event.timezone))) {
                String timezoneName = event.timezoneName;
                eventViewHolder.timeText.setText(DateFormatKt.formatDateInZone(event.startDate != null ? DateParser.parse(event.startDate, "yyyy-MM-dd'T'HH:mm:ss") : null, null) + ", " + DateFormatKt.formatTime(event.startDate != null ? DateParser.parse(event.startDate, "yyyy-MM-dd'T'HH:mm:ss") : null, null) + " (" + timezoneName + "), " + duration);
            } else {
                // Otherwise the start is shown in Moscow time with the localized Moscow label,
                // whatever the device zone.
                String mscLabel = MainApplication.Companion.getString(R.string.msc);
                TextView timeView = eventViewHolder.timeText;
                StringBuilder timeBuilder = new StringBuilder();
                String startValue = event.startDate;
                Date mscDate = null;
                if (startValue != null) {
                    // The start is parsed twice, once for the date part and once for the time
                    // part; a null start gives null to both formatters.
                    date = DateParser.parseInZone(startValue, "Europe/Moscow", 1);
                } else {
                    date = null;
                }
                timeBuilder.append(DateFormatKt.formatDateInZone(date, "Europe/Moscow") + ", ");
                String startValue2 = event.startDate;
                if (startValue2 != null) {
                    mscDate = DateParser.parseInZone(startValue2, "Europe/Moscow", 1);
                }
                timeBuilder.append(DateFormatKt.formatTime(mscDate, "Europe/Moscow") + " (" + mscLabel + "), ");
                timeBuilder.append(duration);
                timeView.setText(timeBuilder.toString());
            }
            // Type 1 returns after setting its own colour bar, so the date-range code below never
            // runs for it.
            eventViewHolder.colorView.setBackgroundResource(R.drawable.webinar_gradient);
            return;
        }
        TextView rangeView = eventViewHolder.timeText;
        // Other types show a date range; either end may be null and is passed on as is.
        Date startDay = event.startDate != null ? DateParser.parse(event.startDate, "yyyy-MM-dd'T'HH:mm:ss") : null;
        if (event.endDate != null) {
            date = DateParser.parse(event.endDate, "yyyy-MM-dd'T'HH:mm:ss");
        } else {
            date = null;
        }
        rangeView.setText(DateFormatKt.formatDateRange(startDay, date, false));
        // Type 0 gets the seminar colour; every type other than 0 and 1 gets the course colour.
        if (event.type == 0) {
            eventViewHolder.colorView.setBackgroundResource(R.drawable.seminar_gradient);
        } else {
            eventViewHolder.colorView.setBackgroundResource(R.drawable.course_gradient);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_promo_child_rv, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new EventViewHolder(view);
    }
}
