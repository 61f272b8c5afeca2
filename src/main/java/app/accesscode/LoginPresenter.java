package app.accesscode;

/**
 * Holds the view, navigator and repository of the access code login.
 */
public final class LoginPresenter {

    /**
     * Null while no view is attached; the actions check it before each use.
     */
    public LoginView view;
    public final LoginNavigator navigator;
    public final LoginRepository repository;
    public String errorMessage;

    public LoginPresenter(LoginNavigator navigator, LoginRepository repository) {
        this.navigator = navigator;
        this.repository = repository;
        // Starts empty, never null.
        errorMessage = "";
    }

    /** Signs in with the access code typed (kept in errorMessage). */
    public final void sendClicked() {
        LoginView currentView = view;
        if (currentView != null) {
            currentView.showLoading();
        }
        repository.loginByAccessCode(errorMessage, new LoginSuccessAction(this), new LoginErrorAction(this));
    }

    /** Leaves the access code screen for the sign-in screen. */
    public final void signInClicked() {
        navigator.navigateToLogin();
    }
}
