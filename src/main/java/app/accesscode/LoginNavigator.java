/*
 * Navigation targets for the access code screen: the main screen or the login screen.
 */
package app.accesscode;

public interface LoginNavigator {

    void navigateToMain();

    void navigateToLogin();

}
