/*
 * Password screen operations: show, hide, clear and submit the form, show an error, and finish the
 * activity.
 */
package auth;

public interface PasswordView extends Resettable {

    void clearPasswordForm();

    void hidePasswordForm();

    void showPasswordError();

    void showPasswordForm();

    void submitPassword();

    void finishActivity();
}
