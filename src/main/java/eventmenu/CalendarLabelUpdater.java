/*
 * Answers WebinarMenuFragment's calendar-removal prompt. For the first choice it calls
 * CalendarEventStore.deleteEvents with the stored resolver, and on a nonzero result it sets the
 * calendarTitle label to add_calendar_with_space. It returns Unit in every case.
 */
package eventmenu;

import android.widget.TextView;

import com.sylatia.youevents.R;

import dd.ConfirmDialog;

import kotlin.Unit;

import app.core.CalendarEventStore;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class CalendarLabelUpdater extends Lambda implements Function1 {

    public final CalendarEventStore resolver;
    public final WebinarMenuFragment fragment;

    public CalendarLabelUpdater(CalendarEventStore resolver, WebinarMenuFragment fragment) {
        super(1);
        this.resolver = resolver;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        // A non-Result argument throws ClassCastException here, and deleteEvents is reached only
        // for ordinal 0.
        ConfirmDialog.Result result = (ConfirmDialog.Result) o;
        // Only the first dialog choice removes the event from the calendar
        if (result.ordinal() == 0 && CalendarEventStore.deleteEvents(this.resolver) != 0) {
            ((TextView) this.fragment.findCachedView(
                    R.id.calendarTitle)).setText(this.fragment.getString(R.string.add_calendar_with_space));
        }

        return Unit.INSTANCE;
    }


}
