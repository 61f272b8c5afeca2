package eventmenu;

import android.widget.TextView;

import com.sylatia.youevents.R;

import dd.ConfirmDialog;

import ei.k_2;

import app.core.CalendarEventStore;

import pi.l_2;

import qi.i_2;

/**
 * Removes the calendar event on confirmation and restores the add label of the event menu.
 */
public final class CalendarAddLabelUpdater extends i_2 implements l_2 {
  public final EventMenuFragment owner;
  public CalendarAddLabelUpdater(CalendarEventStore resolver, EventMenuFragment fragment) {
    super(1);
    this.resolver = resolver;
    this.owner = fragment;
    }

  @Override
  public final Object invoke(Object o) {
    ConfirmDialog.Result result = (ConfirmDialog.Result) o;
    // Only the first dialog choice removes the event from the calendar
    if(result.ordinal() == 0 && CalendarEventStore.deleteEvent(this.resolver) != 0) {
      ((TextView)this.owner.findCachedView(R.id.calendarTitle))
              .setText(this.owner.getString(R.string.add_calendar));
    }

    return k_2.a;
  }

  public final CalendarEventStore resolver;

}
