/*
 * Navigation requests that the welcome screen sends to its host.
 */
package welcome;

/**
 * Screen changes the welcome screen can request.
 */
public interface WelcomeListener {
    void openLogin();

    void openRegister();

    void logout();
}
