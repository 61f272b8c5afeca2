/*
 * Binds a list of Event records into RecyclerView cells that all come from one layout. It loads
 * the cover and organizer images with Glide and builds the date line from the event's start and
 * end strings. onBindViewHolder reads every value by position from events, so the list must hold
 * an entry at each index below getItemCount. Both dates go through a null check, so a missing
 * start or end date fails the bind. Type 1 events also get a duration and a time-zone label.
 * Whole-row clicks go to a ClickForwarder built with the row index.
 */
package app.ui;

import android.view.LayoutInflater;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sylatia.youevents.R;

import app.eventsync.InviteConfig;
import app.model.Event;
import app.model.Helpers;
import app.model.Organizer;
import app.ui2.DateFormatKt;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.util.DateParser;
import app.util.DpUtils;

public final class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Held by reference as passed, so any change to the list must be followed by a notify call to
     * keep positions in step.
     */
    public final List<Event> events;
    /**
     * Serves as the Glide lifecycle owner and as the source of string resources.
     */
    public final Fragment fragment;
    /**
     * Not null-checked, unlike events and fragment.
     */
    public final EventListener listener;

    /**
     * Callbacks the host implements to learn of a chosen event or a chosen piece of text.
     */
    public interface EventListener {
        void onEventSelected(Event event);
        void onTextSelected(String text);
    }

    public EventListAdapter(List<Event> events, Fragment fragment, EventListener listener) {
        super();
        Intrinsics.checkNotNullParameter(events, "events");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.events = events;
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * The view type is ignored because every row uses the same cell. Passing false leaves
     * RecyclerView to attach the view itself.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_events_rv_new, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new EventViewHolder(view);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int i) {
        Intrinsics.checkNotNullParameter(genericHolder, "holder");
        EventViewHolder holder = (EventViewHolder) genericHolder;
        holder.titleText.setText(events.get(i).name);

        // The cover address is built by appending the event's imageUrl after the base that
        // ViewUtils.appendPath writes into the builder.
        RequestManager with = Glide.with(fragment);
        StringBuilder sb = new StringBuilder();
        ViewUtils.appendPath(InviteConfig.HOLDER, sb, "https://app.example", '/');
        sb.append(events.get(i).imageUrl);
        with.load(sb.toString()).into(holder.coverImage);
        Organizer organizer = events.get(i).organizer;
        // The organizer icon and its click listener are set only when both organizer and its
        // imageUrl exist; otherwise the icon and listener are cleared.
        Glide.with(fragment).clear(holder.iconImage);
        // Reset first because holders are recycled. Without this, a row with no organizer image
        // would keep the previous row's icon and click action.
        holder.iconImage.setImageDrawable(null);
        holder.iconImage.setOnClickListener(null);
        holder.iconImage.setClickable(false);
        if (organizer != null) {
            String orgImage = organizer.imageUrl;
            if (orgImage != null) {
                Glide.with(fragment)
                        .load(ViewUtils.appendPath(InviteConfig.HOLDER, new StringBuilder(), "https://app.example", '/', orgImage))
                        .into(holder.iconImage);

                // The listener receives the row index captured at this bind.
                holder.iconImage.setOnClickListener(new AdapterItemClickListener(this, i, 0));
            }
        }

        String rawStartDate = events.get(i).startDate;
        // Parsed with a fixed pattern that carries no zone. checkNotNull then throws if the string
        // was missing.
        Date startDate = rawStartDate != null ? DateParser.parse(rawStartDate, "yyyy-MM-dd'T'HH:mm:ss") : null;
        Intrinsics.checkNotNull(startDate);

        String rawEndDate = events.get(i).endDate;
        Date endDate = rawEndDate != null ? DateParser.parse(rawEndDate, "yyyy-MM-dd'T'HH:mm:ss") : null;
        Intrinsics.checkNotNull(endDate);

        // Types 0 and 2 show the city and a start–end range from formatDateRange.
        if (events.get(i).type == 0) {
            holder.infoText.setText(events.get(i).city);
            holder.dateText.setText(DateFormatKt.formatDateRange(startDate, endDate, false));
        }

        if (events.get(i).type == 2) {
            holder.infoText.setText(events.get(i).city);
            holder.dateText.setText(DateFormatKt.formatDateRange(startDate, endDate, false));
        }

        // Type 1 shows a single start date and time plus the event's length instead of a range.
        if (events.get(i).type == 1) {
            holder.infoText.setText(events.get(i).city);


            String timezone;
            String end = events.get(i).endDate;
            Long endMs = end != null ? DateParser.parse(end, "yyyy-MM-dd'T'HH:mm:ss").getTime() : null;
            Intrinsics.checkNotNull(endMs);
            String start = events.get(i).startDate;
            Long startMs = start != null ? DateParser.parse(start, "yyyy-MM-dd'T'HH:mm:ss").getTime() : null;
            Intrinsics.checkNotNull(startMs);
            // Duration in whole minutes, truncated. For example, a start of 10:00 and an end of
            // 11:45 give 105 minutes, so diffHours is 1 and mins is 45. Each part is added only
            // when above zero, so an event of exactly 2 hours gets no minutes part.
            long diffMinutes = (endMs - startMs) / (long) 60000;
            long diffHours = diffMinutes / (long) 60;
            long mins = diffMinutes % 60;
            String time = Helpers.concat(
                    diffHours > 0 ? " " + diffHours + ' ' + fragment.getString(R.string.hr) : "",
                    mins > 0 ? " " + mins + ' ' + fragment.getString(R.string.min) : ""
            );

            // Compares the device zone's short standard-time name with the name DpUtils derives
            // from the event's timezone field. On a match, the start is shown with the event's
            // timezoneName as its label.
            if (Intrinsics.areEqual(TimeZone.getDefault().getDisplayName(false, 0), DpUtils.toZoneDisplayName(events.get(i).timezone))) {
                timezone = events.get(i).timezoneName;
                StringBuilder sb6 = new StringBuilder();
                String start2 = events.get(i).startDate;
                Date start2Date = start2 != null ? DateParser.parse(start2, "yyyy-MM-dd'T'HH:mm:ss") : null;
                Intrinsics.checkNotNull(start2Date);
                sb6.append(DateFormatKt.formatDateInZone(start2Date, null)).append(", ");
                String start22 = events.get(i).startDate;
                Date start2Date2 = start22 != null ? DateParser.parse(start22, "yyyy-MM-dd'T'HH:mm:ss") : null;
                Intrinsics.checkNotNull(start2Date2);
                sb6.append(DateFormatKt.formatTime(start2Date2, null)).append(" (").append(timezone).append("), ").append(time);
                holder.dateText.setText(sb6.toString());
            } else {

                // Otherwise the start is re-parsed and formatted in the Europe/Moscow zone and
                // labelled with the msc string resource.
                String localized = fragment.getString(R.string.msc);
                Intrinsics.checkNotNullExpressionValue(localized, "fragment.getString(R.string.msc)");
                StringBuilder sb7 = new StringBuilder();
                String start3 = events.get(i).startDate;
                Date start3Date = start3 != null ? DateParser.parseZoned(start3, "Europe/Moscow", 1) : null;
                Intrinsics.checkNotNull(start3Date);
                sb7.append(DateFormatKt.formatDateInZone(start3Date, "Europe/Moscow")).append(", ");
                String start32 = events.get(i).startDate;
                Date start3Date2 = start32 != null ? DateParser.parseZoned(start32, "Europe/Moscow", 1) : null;

                Intrinsics.checkNotNull(start3Date2);
                sb7.append(DateFormatKt.formatTime(start3Date2, "Europe/Moscow")).append(" (").append(localized).append("), ").append(time);
                holder.dateText.setText(sb7.toString());
            }
        }

        // Set on every bind so that a recycled row's old listener, which holds an old index, is
        // replaced.
        holder.itemView.setOnClickListener(new ClickForwarder(this, i, 0));
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Looks up the cell's views once per holder so binding avoids repeated searches. Each lookup
     * is checked and throws if the layout lacks that id.
     */
    public final class EventViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverImage;
        public final TextView dateText;
        public final ImageView iconImage;
        public final TextView infoText;
        public final TextView titleText;

        public EventViewHolder(View itemView) {
            super(itemView);

            TextView titleTV = (TextView) itemView.findViewById(R.id.titleTV);
            Intrinsics.checkNotNullExpressionValue(titleTV, "itemView.titleTV");
            this.titleText = titleTV;

            ImageView eventCoverIV = (ImageView) itemView.findViewById(R.id.eventCoverIV);
            Intrinsics.checkNotNullExpressionValue(eventCoverIV, "itemView.eventCoverIV");
            this.coverImage = eventCoverIV;

            TextView publishDateTV = (TextView) itemView.findViewById(R.id.publishDateTV);
            Intrinsics.checkNotNullExpressionValue(publishDateTV, "itemView.publishDateTV");
            this.dateText = publishDateTV;

            ImageView iconImage2 = (ImageView) itemView.findViewById(R.id.iconImage);
            Intrinsics.checkNotNullExpressionValue(iconImage2, "itemView.iconImage");
            this.iconImage = iconImage2;

            TextView infoTV = (TextView) itemView.findViewById(R.id.infoTV);
            Intrinsics.checkNotNullExpressionValue(infoTV, "itemView.infoTV");
            this.infoText = infoTV;

            TextView pastTV = (TextView) itemView.findViewById(R.id.pastTV);
            Intrinsics.checkNotNullExpressionValue(pastTV, "itemView.pastTV");

            TextView actualTV = (TextView) itemView.findViewById(R.id.actualTV);
            Intrinsics.checkNotNullExpressionValue(actualTV, "itemView.actualTV");
        }
    }
}
