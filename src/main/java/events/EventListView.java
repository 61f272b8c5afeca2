/*
 * Declares the contract for a view that lists events and can open one of them or reload.
 */
package events;

import app.model.Event;

public interface EventListView {
    void bindView(FilteredEventsView filteredEventsView);

    void clear();

    void select(int i);

    void showEmpty();

    void openEvent(Event event);

    void reload();
}
