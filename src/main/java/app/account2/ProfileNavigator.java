/*
 * Navigation actions for profile screens: sign-in flows, events, settings, URLs, dialogs, toasts
 * and sign-out.
 */
package app.account2;

public interface ProfileNavigator {

    void openSignIn();

    void openSignUp();

    void openForgotPassword();

    void goBack();

    void openEvents();

    void showToast(String str);

    void openSettings();

    void openUrl(String str);

    void openProfile();

    void showDialog(ProfileView profileView);

    void signOut();
}
