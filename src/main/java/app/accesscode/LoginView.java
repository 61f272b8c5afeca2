/*
 * Screen operations the access code login drives: input visibility, loading and error display.
 */
package app.accesscode;

public interface LoginView {

    void showAccessCodeInput();

    void hideAccessCodeInput();

    void showLoading();

    void hideLoading();

    void showError(String message);

}
