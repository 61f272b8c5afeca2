/*
 * Callbacks an auth screen's host supplies for navigation, messages and toasts, and for reading
 * the entered email, phone and password.
 */
package auth;

public interface AuthNavigator {

    void finishFlow();

    void goBack();

    void hideMessage();

    void openHome();

    void openRegister();

    void openScreen(String str);

    String getEmail();

    String getPhone();

    String getPassword();

    void showMessage();

    void showToast(String str);
}
