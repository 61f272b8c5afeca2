package app.event;

/**
 * Links the data source and navigator to a view that may be absent, so handlers null-check view.
 */
public final class SpeakersPresenter {
    public final EventDataSource dataSource;
    public final EventNavigator navigator;
    public SpeakersView view;

    public SpeakersPresenter(EventNavigator navigator, EventDataSource dataSource) {
        this.navigator = navigator;
        this.dataSource = dataSource;
    }
}
