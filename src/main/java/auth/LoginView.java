/*
 * Operations a login screen exposes to its controller: loading and progress states, errors, form
 * reset and state restore, showing credentials or a code, and navigation through a bound
 * AuthNavigator.
 */
package auth;

import android.os.Bundle;

public interface LoginView extends AuthActions {

    void bindNavigator(AuthNavigator authNavigator);

    void clearFields();

    void dismiss();

    void hideLoading();

    void navigateNext();

    void onBack();

    void resetForm();

    void restoreState(Bundle bundle);

    void showCode(String str, int i, String str2);

    void showCredentials(String str, String str2);

    void showError();

    void showLoading();

    void showProgress();

    void showSuccess();

    public static final class DefaultImpls {
        // default-argument helper: the third argument is always null
        public static void showCode(LoginView loginView, String str, int i, String str2, int i2, Object obj) {
            loginView.showCode(str, i, null);
        }
    }
}
