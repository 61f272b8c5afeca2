/*
 * Connects an optional AuthNavigator to an AuthService interactor and a PasswordView router,
 * through LoginView callbacks whose names do not describe their effects. Each callback either
 * forwards to one router call or starts an interactor request. Requests follow one pattern:
 * finishFlow before the call, goBack when it completes, and openScreen with the error text on
 * failure. bindNavigator sets the navigator, showLoading clears it, and every use is null-checked,
 * so late results still reach the router. isSignUpFlow decides what restoreState opens.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import android.os.Bundle;

// Презентер экранов входа: передаёт действия пользователя в сервис авторизации
// и навигацию, результаты показывает через AuthNavigator.
public final class AuthPresenter implements LoginView {
    public final PasswordView router;
    public final AuthService interactor;

    /**
     * Nullable: set by bindNavigator, cleared by showLoading.
     */
    public AuthNavigator view;

    /**
     * True after navigateNext, false after showError; both then call router.clearPasswordForm, so
     * restoreState can tell which path led there.
     */
    public boolean isSignUpFlow;

    public AuthPresenter(PasswordView router, AuthService interactor) {
        this.router = router;
        this.interactor = interactor;
    }

    @Override
    public void bindNavigator(AuthNavigator view) {
        this.view = view;
    }


    @Override
    public void navigateNext() {
        isSignUpFlow = true;
        router.clearPasswordForm();
    }

    @Override
    public void showLoading() {
        // Drops the navigator; every later view call is skipped until bindNavigator runs again.
        view = null;
    }

    @Override
    public void hideLoading() {
        if (view != null)
            view.showToast("termsOfUseRequestKey");
    }

    @Override
    public void showError() {
        isSignUpFlow = false;
        router.clearPasswordForm();
    }

    @Override
    public void showSuccess() {
        router.showPasswordError();
    }

    @Override
    public void dismiss() {
        router.submitPassword();
    }

    @Override
    public void restoreState(final Bundle bundle) {
        // Acts only when "onContinueClickedKey" is true; getBoolean returns false for a missing
        // key, so an empty bundle does nothing, while a null bundle throws.
        if (bundle.getBoolean("onContinueClickedKey")) {
            if (isSignUpFlow) {
                if (view != null) view.openRegister();
            } else {
                if (view != null) view.hideMessage();
            }
        }
    }

    @Override
    public void clearFields() {
        router.hidePasswordForm();
    }

    @Override
    public void showProgress() {
        if (view != null)
            view.finishFlow();
        // A missing navigator or empty field sends "" instead of null to the interactor.
        String phone = view != null ? view.getPhone() : null;
        String password = view != null ? view.getPassword() : null;
        interactor.login(phone != null ? phone : "",
                password != null ? password : "",
                result -> {
                    // On true the home screen opens; on false the router takes over. The trailing
                    // goBack runs in both cases.
                    if (result) {
                        if (view != null) view.openHome();
                    } else {
                        if (view != null) view.goBack();
                        router.showPasswordForm();
                    }
                    if (view != null) view.goBack();
                    return Unit.INSTANCE;
                },
                error -> {
                    Intrinsics.checkNotNullParameter(error, "it");
                    if (view != null) view.goBack();
                    if (view != null)
                        view.openScreen(error.getMessage() != null
                                ? error.getMessage() : "");
                    return Unit.INSTANCE;
                }
        );
    }


    @Override
    public void showCredentials(String account, String password) {
        if (view != null)
            view.finishFlow();
        interactor.login(
                account,
                password,
                o -> {
                    // Unlike showProgress, success always ends in goBack and
                    // router.showPasswordForm whatever the Boolean is.
                    boolean result = o;

                    if (view != null)
                        view.goBack();
                    router.showPasswordForm();
                    return Unit.INSTANCE;
                },
                error -> {
                    Intrinsics.checkNotNullParameter(error, "it");
                    if (view != null)
                        view.goBack();

                    if (view != null)
                        view.openScreen(error.getMessage() != null
                                ? error.getMessage()
                                : "");

                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void showCode(String token, int userId, String account) {
        if (view != null)
            view.finishFlow();
        // The success callback takes no value and always goes to the router; the failure callback
        // gets a String, shown as "" when null.
        interactor.loginWithToken(
                token,
                userId,
                account,
                () -> {
                    if (view != null)
                        view.goBack();
                    router.showPasswordForm();
                    return Unit.INSTANCE;
                },
                result -> {
                    if (view != null)
                        view.goBack();

                    if (view != null)
                        view.openScreen(result != null ? result : "");

                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void signIn(String email, String password) {
        if (view != null)
            view.finishFlow();
        // Same flow as showProgress but with caller-supplied credentials; here the error object
        // itself may be null, which shows "".
        interactor.loginWithEmail(
                email,
                password,
                result -> {
                    if (result) {
                        if (view != null) view.openHome();
                    } else {
                        if (view != null) view.goBack();
                        router.showPasswordForm();
                    }
                    if (view != null)
                        view.goBack();

                    return Unit.INSTANCE;
                },
                error -> {
                    if (view != null) view.goBack();
                    if (view != null)
                        view.openScreen(error != null ? error.getMessage() != null ? error.getMessage() : "" : "");

                    return Unit.INSTANCE;
                }
        );
    }
    @Override
    public void recoverPassword() {
        if (view != null)
            view.finishFlow();
        // On success router.finishActivity runs, which in AuthNavigator2 restarts the activity.
        interactor.registerPushToken(
                () -> {
                    if (view != null)
                        view.goBack();
                    router.finishActivity();
                    return Unit.INSTANCE;
                },
                error -> {
                    if (view != null) view.goBack();
                    if (view != null)
                        view.openScreen(error != null ? (error.getMessage() != null ? error.getMessage() : "") : "");
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void resetForm() {
        // Unlike the other requests, no finishFlow or goBack is called; a null success value
        // throws, and a null error string is ignored.
        interactor.loadUsers(
                result -> {
                    Intrinsics.checkNotNullParameter(result, "it");
                    if (view != null)
                        view.showMessage();
                    return Unit.INSTANCE;
                },
                err -> {
                    if (err != null) {
                        if (view != null)
                            view.openScreen(err);
                    }
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void onBack() {
        router.showPasswordForm();
    }

    /**
     * Sign-in from the login screen: the phone field is used when it is shown, otherwise the
     * e-mail field, each with the typed password.
     */
    public void onLoginClick() {
        // Without a navigator nothing happens; the phone path rereads the fields inside
        // showProgress, while the e-mail path turns a null password into "".
        if (view == null) return;
        if (view.getPhone() != null) {
            signInWithPhone();
        } else if (view.getEmail() != null) {
            signInWithEmail(view.getEmail(), view.getPassword() != null ? view.getPassword() : "");
        }
    }

    /**
     * Alias of onLoginClick, as is checkAuth.
     */
    public void login() {
        onLoginClick();
    }

    public void checkAuth() {
        onLoginClick();
    }

    public void signInWithPhone() {
        showProgress();
    }

    public void signInWithEmail(String email, String password) {
        signIn(email, password);
    }

    // Social sign-in (Google 0, VK 2, Facebook 3): the token is exchanged for a session.
    public void loginWithToken(String token, int type) {
        // The type goes to showCode's userId parameter and the account is null.
        showCode(token, type, null);
    }

    public void loginWithToken(String token, int type, String account) {
        showCode(token, type, account);
    }
}
