/*
 * Holds what the switch listeners need to start an event load: the loader, the two filter flags
 * passed to it, the navigator and the attached view.
 */
package app.events3;

public final class EventsPresenter {
    public final EventLoader loader;
    public boolean publicOnly;
    public boolean upcomingOnly;

    public final EventsNavigator navigator;

    /**
     * Null while no screen is attached; every callback action checks it before use.
     */
    public EventsView view;

    public EventsPresenter(EventsNavigator navigator, EventLoader loader) {
        this.navigator = navigator;
        this.loader = loader;
    }
}
