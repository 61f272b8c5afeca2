/*
 * Handles taps in an event's popup menu by mapping each menu item id to one presenter action on
 * the owning fragment. Each action receives the event's id and, where needed, its name and
 * sections.
 */
package app.booking;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.model.Event;

import com.sylatia.youevents.R;

public final class EventMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final EventDetailFragment owner;
    public final Event event;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final EventDetailFragment fragment = this.owner;
        final Event event = this.event;
        final EventDetailFragment.Factory factory = EventDetailFragment.FACTORY;

        switch (item.getItemId()) {
            case R.id.action_scan_qr_code:
                // A null event name becomes an empty string here and for applications, so the
                // presenter never receives null.
                fragment.getPresenter().scanQrCode(event.eventId, event.name != null ? event.name : "");
                break;
            case R.id.action_applications:
                fragment.getPresenter().openApplications(event.eventId, event.name != null ? event.name : "", event.sections);
                break;
            case R.id.action_share:
                // Sharing falls back to the localized event string resource, not an empty string,
                // when the name is null.
                fragment.getPresenter().shareEvent(event.name != null ? event.name : fragment.getString(R.string.event), event.eventId);
                break;
            case R.id.action_message_for_participants:
                fragment.getPresenter().messageParticipants(event.eventId);
                break;
            case R.id.action_check_in_journal:
                fragment.getPresenter().checkInJournal(event.eventId);
                break;
        }
        // Returns true for every item, including ids not matched above, which marks the click as
        // handled.
        return true;
    }

    public EventMenuListener(EventDetailFragment owner, Event event) {
        this.owner = owner;
        this.event = event;
    }
}
