package app.events7;

/**
 * Shared state for the result handlers; a null listener makes them do nothing.
 */
public final class QuestionSession {

    public final Refreshable refresher;
    public final QuestionSource source;

    public QuestionListener listener;

    /**
     * -1 means no page or item is selected yet.
     */
    public int pageIndex = -1;
    public int selectedIndex = -1;

    public QuestionSession(Refreshable refresher, QuestionSource source) {
        this.refresher = refresher;
        this.source = source;
    }

    /**
     * Pull to refresh: the results are fetched again for the same question and message.
     */
    public final void restart() {
        source.fetchQuestionResults(pageIndex, selectedIndex, new FetchListHandler(this), new FetchErrorHandler(this));
    }
}
