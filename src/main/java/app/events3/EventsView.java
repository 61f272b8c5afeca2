/*
 * Screen callbacks for a loading form with an email field.
 */
package app.events3;

public interface EventsView {
    void startLoading();

    void clearFields();

    void showSuccess();

    void stopLoading();

    void showError(String message);

    String getEmail();

    void navigateToNext();
}
