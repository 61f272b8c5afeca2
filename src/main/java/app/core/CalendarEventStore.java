/*
 * Looks up and deletes device calendar events whose start, end and title exactly match one
 * requested slot, through the Android CalendarContract provider. The constructor turns the two
 * date strings (pattern yyyy-MM-dd'T'HH:mm:ss) into epoch milliseconds and fixes the query
 * arguments once, so every later query and delete targets the same slot. findEvent loads the
 * events list from the provider only while that list is empty, then searches it. Results therefore
 * stay cached until clearEvents or deleteEvents empties the list, and deleteEvents does this after
 * removing matching rows so the next findEvent queries again.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.util.Log;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import app.util.DateParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CalendarEventStore {

    public final ContentResolver resolver;
    public final String[] projection;
    public final String selection;
    public final long startMillis;
    public final long endMillis;
    public final String title;
    public final String[] args;
    /**
     * Cache filled by findEvent and emptied by deleteEvents and clearEvents; while it is nonempty,
     * findEvent does not query the provider.
     */
    public ArrayList<CalendarEvent> events;

    public CalendarEventStore(Context context, String startDate, String endDate, String title) {
        this.resolver = context.getContentResolver();
        // The order of this array fixes the column indices findEvent reads from the cursor;
        // inserting or moving an entry shifts them.
        this.projection = new String[]{
                CalendarContract.Events._ID,
                CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.ALL_DAY,
                CalendarContract.Events.EVENT_LOCATION,
                "deleted",
                "dirty"
        };
        // Bound in order to args: start millis, end millis, title. Any event lying inside the
        // range matches here, not only one with exactly these bounds, so findEvent narrows the
        // result afterwards.
        this.selection = "(dtstart >= ? AND dtend <= ? AND title == ?)";
        this.startMillis = DateParser.parse(startDate, "yyyy-MM-dd'T'HH:mm:ss").getTime();
        this.endMillis = DateParser.parse(endDate, "yyyy-MM-dd'T'HH:mm:ss").getTime();
        this.title = title;
        // Provider selection arguments are strings, so the millis are passed as decimal text;
        // findEvent compares the stored start and end columns against the same text.
        this.args = new String[]{
                String.valueOf(startMillis),
                String.valueOf(endMillis),
                title
        };
        this.events = new ArrayList<>();
    }

    // ======================================================================
    // =====================  DATA CLASS  ===================================
    // ======================================================================
    public static final class CalendarEvent {
        /**
         * One cursor row; dateStart and dateEnd hold the DTSTART and DTEND columns as text, which
         * findEvent compares with the millisecond strings.
         */
        public int eventId = 0;
        public int calendarId = 0;
        public String title = null;
        public String dateStart = null;
        public String dateEnd = null;
        public Integer deleted = null;
        public Integer dirty = null;

        @Override
        public String toString() {
            return "GoogleCalendar(event_id=" + eventId +
                    ", calendar_id=" + calendarId +
                    ", title=" + title +
                    ", dateStart=" + dateStart +
                    ", dateEnd=" + dateEnd +
                    ", deleted=" + deleted +
                    ", dirty=" + dirty +
                    ')';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CalendarEvent)) return false;
            CalendarEvent other = (CalendarEvent) o;

            // equals and hashCode both use all seven fields, with a null field equal only to null.
            if (eventId != other.eventId) return false;
            if (calendarId != other.calendarId) return false;
            if (!Intrinsics.areEqual(title, other.title)) return false;
            if (!Intrinsics.areEqual(dateStart, other.dateStart)) return false;
            if (!Intrinsics.areEqual(dateEnd, other.dateEnd)) return false;
            if (!Intrinsics.areEqual(deleted, other.deleted)) return false;
            if (!Intrinsics.areEqual(dirty, other.dirty)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = 0;
            result = 31 * result + eventId;
            result = 31 * result + calendarId;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (dateStart != null ? dateStart.hashCode() : 0);
            result = 31 * result + (dateEnd != null ? dateEnd.hashCode() : 0);
            result = 31 * result + (deleted != null ? deleted.hashCode() : 0);
            result = 31 * result + (dirty != null ? dirty.hashCode() : 0);
            return result;
        }
    }

    // ======================================================================
    // =========================  FIND EVENT  ===============================
    // ======================================================================
    public CalendarEvent findEvent() {
        // The provider is queried only while the cache is empty; a query that finds nothing leaves
        // the cache empty, so each later call repeats the query.
        if (events.isEmpty()) {

            Cursor cursor = resolver.query(
                    CalendarContract.Events.CONTENT_URI,
                    projection,
                    selection,
                    args,
                    null
            );

            // A null cursor or one with no rows skips the loop and leaves the cache empty.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

                Log.i("TAGG", "readCalendarEvent");
                events.clear();

                do {
                    CalendarEvent ev = new CalendarEvent();
                    // Indices follow the projection array: 0 id, 1 calendar id, 2 title, 4 start,
                    // 5 end, 8 deleted, 9 dirty.
                    ev.eventId = cursor.getInt(0);
                    ev.calendarId = cursor.getInt(1);
                    ev.title = cursor.getString(2);
                    ev.dateStart = cursor.getString(4);
                    ev.dateEnd = cursor.getString(5);
                    ev.deleted = cursor.getInt(8);
                    ev.dirty = cursor.getInt(9);

                    events.add(ev);

                } while (cursor.moveToNext());
            }

            // The cursor is closed whenever one was returned, including when it had no rows.
            if (cursor != null) cursor.close();
            Log.i("TAGG", events.toString());
        }

        // копия + сортировка
        List<CalendarEvent> sorted = new ArrayList<>(events);
        // Sorting ascending by eventId and then reversing checks the highest id first; if events
        // 5, 9 and 7 all match, 9 is returned.
        Collections.sort(sorted, new CalendarEventComparator<>());
        Collections.reverse(sorted);

        // ищем первое совпадение
        for (CalendarEvent ev : sorted) {
            // Only rows whose start and end text equal the exact bounds and whose title matches
            // count; if none do, the method returns null.
            boolean same = Intrinsics.areEqual(ev.dateStart, String.valueOf(startMillis))
                    && Intrinsics.areEqual(ev.dateEnd, String.valueOf(endMillis))
                    && Intrinsics.areEqual(ev.title, title);

            if (same) return ev;
        }

        return null;
    }

    // ======================================================================
    // =========================  DELETE EVENTS  ============================
    // ======================================================================
    public static int deleteEvents(CalendarEventStore store) {
        // Equality on all three columns deletes only events with exactly this slot, unlike the
        // range used by findEvent; the result is the provider's count of deleted rows.
        int result = store.resolver.delete(
                CalendarContract.Events.CONTENT_URI,
                "(dtstart = ? AND dtend = ? AND title = ?)",
                store.args
        );
        // Emptying the cache makes findEvent reload instead of returning an event that was just
        // deleted.
        store.events.clear();
        Log.i("TAGG", String.valueOf(result));
        return result;
    }

    // ======================================================================
    // ===========================  CLEAR  =================================
    // ======================================================================
    public void clearEvents() {
        // Forces the next findEvent to query the provider again.
        events.clear();
    }

    // ======================================================================
    // ===========================  COMPARATOR  ===========================
    // ======================================================================
    private static final class CalendarEventComparator<T> implements Comparator<CalendarEvent> {
        @Override
        public int compare(CalendarEvent t1, CalendarEvent t2) {
            // Orders by eventId ascending; findEvent reverses the sorted copy.
            return ComparisonsKt.compareValues(t1.eventId, t2.eventId);
        }
    }
}
