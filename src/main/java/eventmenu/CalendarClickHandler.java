/*
 * Handles a click on the calendar control for two menu screens, choosing by kind: 0 drives an
 * EventMenuFragment and any other value a WebinarMenuFragment2. Once the fragment reports calendar
 * read and write permission, it looks up the stored calendar event. If there is none, or it is
 * marked deleted, the event's name and dates go to the presenter view's onSave. Otherwise a
 * confirmation dialog opens, and the matching label-updater lambda handles its answer.
 */
package eventmenu;

import android.content.Context;
import android.view.View;

import app.dialogs.BaseDialogFragment;

import com.sylatia.youevents.R;

import dd.ConfirmDialog;

import app.model.Event;

import app.core.CalendarEventStore;

import java.util.Objects;

public final class CalendarClickHandler implements View.OnClickListener {

    /**
     * kind chooses the branch in onClick and also fixes which fragment class target must be; a
     * mismatch throws ClassCastException at click time.
     */
    public CalendarClickHandler(BaseDialogFragment target, Context context, CalendarEventStore calendarEventResolver, Event event, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.calendarEventResolver = calendarEventResolver;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EventMenuFragment fragment = (EventMenuFragment) this.target;
                // When this check returns false, the click does nothing further, so clearEvents is
                // skipped as well.
                if (fragment.checkPermissions(
                        this.context,
                        0,
                        new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}
                )) {
                    CalendarEventStore.CalendarEvent calendarEvent = this.calendarEventResolver.findEvent();
                    // An event that is already in the calendar is offered for removal instead
                    if (calendarEvent == null || Objects.equals(calendarEvent.deleted, 1)) {
                        EventsPresenter presenter = fragment.presenter;
                        String title = this.event.name;
                        // name, startDate and endDate must each be non-null; otherwise
                        // requireNonNull throws NullPointerException before onSave is reached.
                        Objects.requireNonNull(title);
                        String startDate = this.event.startDate;
                        Objects.requireNonNull(startDate);
                        String endDate = this.event.endDate;
                        Objects.requireNonNull(endDate);
                        presenter.view.onSave(title, startDate, endDate);
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(this.context);
                        String message = fragment.getString(R.string.are_you_sure_calendar);
                        // The updater keeps this resolver and fragment so that, once the dialog
                        // answers, it can call deleteEvents and rewrite the calendarTitle label.
                        CalendarAddLabelUpdater labelUpdater = new CalendarAddLabelUpdater(this.calendarEventResolver, fragment);
                        dialog.show(message, labelUpdater);
                    }

                    // Runs on both branches, right after onSave or dialog.show has returned.
                    this.calendarEventResolver.clearEvents();
                }
                return;
            }
            default: {
                // Same flow as case 0, but for a WebinarMenuFragment2: permission is checked
                // through hasPermissions, and removal answers go to CalendarLabelUpdaterAlt.
                WebinarMenuFragment2 fragment = (WebinarMenuFragment2) this.target;
                if (fragment.hasPermissions(
                        this.context,
                        0,
                        new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}
                )) {
                    CalendarEventStore.CalendarEvent calendarEvent = this.calendarEventResolver.findEvent();
                    if (calendarEvent == null || Objects.equals(calendarEvent.deleted, 1)) {
                        WebinarMenuPresenter presenter = fragment.presenter;

                        String title = this.event.name;
                        Objects.requireNonNull(title);
                        String startDate = this.event.startDate;
                        Objects.requireNonNull(startDate);
                        String endDate = this.event.endDate;
                        Objects.requireNonNull(endDate);
                        presenter.view.onSave(title, startDate, endDate);
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(this.context);
                        String message = fragment.getString(R.string.are_you_sure_calendar);
                        CalendarLabelUpdaterAlt labelUpdater = new CalendarLabelUpdaterAlt(this.calendarEventResolver, fragment);
                        dialog.show(message, labelUpdater);
                    }

                    this.calendarEventResolver.clearEvents();
                }
                return;
            }
        }

    }

    /**
     * 0 selects the EventMenuFragment branch; every other value selects the WebinarMenuFragment2
     * branch.
     */
    public final int kind;
    public final BaseDialogFragment target;
    public final Context context;
    public final CalendarEventStore calendarEventResolver;
    public final Event event;
}
