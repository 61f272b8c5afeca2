/*
 * Contract for Event records keyed by int id: insert, fetch by id or type, change a start/end
 * range, and remove.
 */
package app.util;

import app.model.Event;

import java.util.List;

public interface EventStore {



    public void updateEventRange(int id, long start, long end);
    public List<Event> getEventsByType(int type);
    public void insertEvent(Event event);
    public Event getEventById(int id);
    public void remove(int id);
}
