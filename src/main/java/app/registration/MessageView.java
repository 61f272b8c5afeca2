/*
 * Receiver for a message tied to a phone number, plus hiding progress.
 */
package app.registration;

public interface MessageView {
    void hideProgress();

    void showMessage(String phone, String message);
}
