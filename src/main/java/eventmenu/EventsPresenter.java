package eventmenu;

import app.model.Event;

/**
 * The listener is mutable and may be null; every handler checks it before use.
 */
public final class EventsPresenter {

    public EventsListener listener;
    public final EventsCallbacks view;
    public final NewsRepository repository;

    /**
     * The event of the menu, once the repository has delivered it.
     */
    public Event event;

    public EventsPresenter(EventsCallbacks view, NewsRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public final void setListener(EventsListener listener) {
        this.listener = listener;
    }

    /**
     * Starts delivering the current event to the listener; errors are shown as messages.
     */
    public final void observeEvents() {
        repository.observeEvents(new EventSelectedHandler(this), new MessageHandler(this));
    }

    public final Event getEvent() {
        return event;
    }

    public final Integer getEventId() {
        return event != null ? Integer.valueOf(event.eventId) : null;
    }

}
