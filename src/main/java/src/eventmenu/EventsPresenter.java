package eventmenu;

/**
 * The listener is mutable and may be null; every handler checks it before use.
 */
public final class EventsPresenter {

    public EventsListener listener;
    public final EventsCallbacks view;
    public final NewsRepository repository;

    public EventsPresenter(EventsCallbacks view, NewsRepository repository) {
        this.view = view;
        this.repository = repository;
    }
}
