/*
 * Declares callbacks for refreshing polls and for showing one event's details.
 */
package events;

import app.model.Event;

public interface EventOpener {
    void refreshPolls();

    void showEventDetails(Event event);
}
