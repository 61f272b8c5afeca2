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

    /** Loads the event, whose speakers the screen then shows. */
    public final void loadProfile() {
        this.dataSource.loadProfile(new ShowProfileHandler(this), new ErrorToastHandler(this));
    }

    /** Shows the speakers that match the query. */
    public final void searchSpeakers(String query) {
        SpeakersView view = this.view;
        if (view != null) {
            view.showSpeakers(this.dataSource.searchSpeakers(query));
        }
    }

    /** Asks the speaker for a meeting on the given subject. */
    public final void sendMessage(int speakerId, String subject) {
        SpeakersView view = this.view;
        if (view != null) {
            view.showLoading();
        }
        this.dataSource.submitFeedback(speakerId, subject, new ShowContentAction(this), new ShowErrorHandler(this));
    }

    /** Opens the chat with the speaker's user. */
    public final void openSpeaker(int userId) {
        this.dataSource.loadEvent(userId, new OpenSpeakerHandler(this), new ErrorDialogHandler(this));
    }
}
