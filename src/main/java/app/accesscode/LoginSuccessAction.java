/*
 * Success callback for the access code login. It hides loading, stores the Login's session values
 * through the repository, moves to the main screen and then calls autoLogin.
 */
package app.accesscode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.model.Login;

public final class LoginSuccessAction extends Lambda implements Function1 {
    public final LoginPresenter presenter;

    public LoginSuccessAction(LoginPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object o) {
        Login login = (Login) o;
        LoginView view = presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        String authtoken = login.authtoken;
        // A null token or event id is skipped, leaving any value stored earlier in place.
        if (authtoken != null) {
            presenter.repository.saveAuthToken(authtoken);
        }
        Number eventId = login.eventId;
        if (eventId != null) {
            // intValue drops any fractional part of the event id.
            presenter.repository.saveLoadEventId(eventId.intValue());
        }
        presenter.repository.saveUserId(login.userid);
        presenter.repository.saveAuthType(login.type);
        presenter.navigator.navigateToMain();
        // Runs after saveAuthToken. With LoginRepositoryImpl it finds the new token, because
        // apply() updates the in-memory preferences at once.
        presenter.repository.autoLogin();
        return Unit.INSTANCE;
    }
}
