/*
 * Passes any tap on its menu item to the events tab fragment's presenter as an events click, and
 * always reports the click as handled.
 */
package events;

import android.view.MenuItem;

public final class EventsMenuListener implements MenuItem.OnMenuItemClickListener {
    public final EventsTabFragment fragment;

    public EventsMenuListener(EventsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        this.fragment.getPresenter().onEventsClicked();
        return true;
    }
}
