/*
 * Handles a click on a WebinarMenuFragment's calendar row. It first updates the badge with the
 * row's view id. Then, if calendar read and write permission is granted, it either passes the
 * event's name and dates to the presenter view's onSave when no live calendar entry exists, or
 * shows a removal confirmation that CalendarLabelUpdater answers. The resolver's events are
 * cleared afterwards in both cases.
 */
package eventmenu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylatia.youevents.R;

import dd.ConfirmDialog;

import app.model.Event;

import app.core.CalendarEventStore;

import java.util.Objects;

public final class CalendarClickListener implements View.OnClickListener {

   public CalendarClickListener(WebinarMenuFragment fragment, Context context, CalendarEventStore calendarEventResolver, Event event) {
      this.fragment  = fragment;
      this.context  = context;
      this.calendarEventResolver  = calendarEventResolver;
      this.event  = event;
   }

   @Override
   public final void onClick(View view) {
      // updateBadge runs before the permission check, so it happens on every click, even when
      // permission is missing.
      this.fragment.updateBadge(((LinearLayout) this.fragment.findCachedView(R.id.calendarLinearLayout)).getId());
      boolean granted = this.fragment.checkPermissions(this.context, 0, new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"});
      if(granted) {
         CalendarEventStore.CalendarEvent calendarEvent = this.calendarEventResolver.findEvent();
         // An event that is already in the calendar is offered for removal instead
         if(calendarEvent == null || Objects.equals(calendarEvent.deleted, 1)) {
            EventsPresenter presenter = this.fragment.presenter;
            String title = this.event.name;
            Objects.requireNonNull(title);
            String startDate = this.event.startDate;
            Objects.requireNonNull(startDate);
            String endDate = this.event.endDate;
            Objects.requireNonNull(endDate);
            presenter.view.onSave(title, startDate, endDate);
         } else {
            // The label switches to the added text before the dialog opens. CalendarLabelUpdater
            // switches it back to the add text only after a confirmed deletion that returns
            // nonzero.
            TextView titleView = (TextView)this.fragment.findCachedView(R.id.calendarTitle);
            titleView.setText(this.fragment.getString(R.string.added_calendar_with_space));
            ConfirmDialog dialog = new ConfirmDialog(this.context);
            String message = this.fragment.getString(R.string.are_you_sure_calendar);
            CalendarLabelUpdater labelUpdater = new CalendarLabelUpdater(this.calendarEventResolver, this.fragment);
            dialog.show(message, labelUpdater);
         }

         this.calendarEventResolver.clearEvents();
      }
   }

   public final WebinarMenuFragment fragment;
   public final Context context;
   public final CalendarEventStore calendarEventResolver;
   public final Event event;
}
