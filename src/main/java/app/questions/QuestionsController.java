/*
 * Holds what the question handlers share: the navigation host, the submitter, and a mutable dialog
 * listener that may be null.
 */
package app.questions;

public final class QuestionsController {
    public final NavigationHost navigation;
    public final QuestionSubmitter submitter;
    public DialogListener dialogListener;

    public QuestionsController(NavigationHost navigation, QuestionSubmitter submitter) {
        this.navigation = navigation;
        this.submitter = submitter;
    }
}
