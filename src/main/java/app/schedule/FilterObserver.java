/*
 * An androidx lifecycle Observer that ignores the emitted value and reloads the fragment's current
 * event through the presenter. With no event set, it does nothing.
 */
package app.schedule;

import androidx.lifecycle.Observer;

import app.model.Event;

public final class FilterObserver implements Observer {
    public final ProgramFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        Event event = fragment.getEvent();
        if (event != null) {
            fragment.getPresenter().loadEventData(event.eventId);
        }
    }

    public FilterObserver(ProgramFragment fragment) {
        this.fragment = fragment;
    }
}
