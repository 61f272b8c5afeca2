/*
 * Two authentication actions: sign-in with an e-mail and password, and password recovery.
 */
package auth;

public interface AuthActions {
    void signIn(String email, String password);
    void recoverPassword();
}
