/*
 * Handles the answer to the calendar-removal prompt opened from an EventMenuFragment. On the first
 * choice it calls CalendarEventStore.deleteEvents with the stored resolver, and when that returns
 * nonzero it resets the fragment's calendarTitle label to the add_calendar text.
 */
package eventmenu;

import android.widget.TextView;

import com.sylatia.youevents.R;

import dd.ConfirmDialog;

import kotlin.Unit;

import app.core.CalendarEventStore;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class CalendarAddLabelUpdater extends Lambda implements Function1 {
  public final EventMenuFragment owner;
  public CalendarAddLabelUpdater(CalendarEventStore resolver, EventMenuFragment fragment) {
    super(1);
    this.resolver = resolver;
    this.owner = fragment;
    }

  @Override
  public final Object invoke(Object o) {
    // The argument must be a ConfirmDialog.Result, or this cast throws ClassCastException. Because
    // && short-circuits, deleteEvents runs only for ordinal 0, and a zero result leaves the label
    // unchanged.
    ConfirmDialog.Result result = (ConfirmDialog.Result) o;
    // Only the first dialog choice removes the event from the calendar
    if(result.ordinal() == 0 && CalendarEventStore.deleteEvents(this.resolver) != 0) {
      ((TextView)this.owner.findCachedView(R.id.calendarTitle))
              .setText(this.owner.getString(R.string.add_calendar));
    }

    return Unit.INSTANCE;
  }

  public final CalendarEventStore resolver;

}
