/*
 * Failure callback for the access code login: given an Error, it hides the presenter's loading
 * indicator and shows the error's message on the view.
 */
package app.accesscode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginErrorAction extends Lambda implements Function1 {
    public final LoginPresenter presenter;

    public LoginErrorAction(LoginPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument is cast to Error, so any other type throws ClassCastException.
        Throwable error = (Error) o;
        LoginView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        LoginView errorView = presenter.view;
        if (errorView != null) {
            String message = error.getMessage();
            // A null message is shown as an empty string, never as null.
            errorView.showError(message == null ? "" : message);
        }
        return Unit.INSTANCE;
    }
}
