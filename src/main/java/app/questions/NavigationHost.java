package app.questions;

/**
 * Where the questions flow goes once a question is sent.
 */
public interface NavigationHost {
    void openMainScreen();
}
