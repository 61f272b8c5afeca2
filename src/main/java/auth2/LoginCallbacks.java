/*
 * Two UI hooks; LoginPresenter calls onLoggedIn once a successful login is stored.
 */
package auth2;

public interface LoginCallbacks {
    void onLoggedIn();

    void onSessionReady();
}
