/*
 * Runs an access-code login through AuthStore and applies the result. On success the returned
 * Login is stored field by field, the UI is told through onLoggedIn, and autoLogin runs. On
 * failure the message goes to errorHandler if one is set.
 */
package auth2;

import kotlin.jvm.internal.Intrinsics;
import app.model.Login;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class LoginPresenter {
    /**
     * Read when an error arrives, not when login starts, so it may be set after login is called;
     * while it is null, errors are dropped.
     */
    public ErrorHandler errorHandler;
    public final AuthStore authStore;
    public final LoginCallbacks loginCallbacks;

    public LoginPresenter(LoginCallbacks loginCallbacks, AuthStore authStore) {
        this.loginCallbacks = loginCallbacks;
        this.authStore = authStore;
    }

    public final void login(String decodedValue) {
        Intrinsics.checkNotNullParameter(decodedValue, "decodedValue");
        final class LoginResultHandler extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                Login login = (Login) o;
                Intrinsics.checkNotNullParameter(login, "it");

                // Token and event id are saved only when present, so a missing one leaves any
                // earlier stored value in place; user id and auth type are always saved.
                String authToken = login.authtoken;
                if (authToken != null) {
                    LoginPresenter.this.authStore.saveAuthToken(authToken);
                }

                Number eventId = login.eventId;
                if (eventId != null) {
                    LoginPresenter.this.authStore.saveLoadEventId(eventId.intValue());
                }

                LoginPresenter.this.authStore.saveUserId(login.userid);
                LoginPresenter.this.authStore.saveAuthType(login.type);

                LoginPresenter.this.loginCallbacks.onLoggedIn();
                // Runs after saveAuthToken, and apply has already updated the in-memory
                // preferences, so its lookup of auth_token in auth_data can see the token just
                // stored.
                LoginPresenter.this.authStore.autoLogin();
                return Unit.INSTANCE;
            }

            public LoginResultHandler() {
                super(1);
            }
        }

        final class ErrorForwarder extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                String errorMessage = (String) o;
                ErrorHandler handler = LoginPresenter.this.errorHandler;
                if (handler != null) {
                    handler.onError(errorMessage);
                }
                return Unit.INSTANCE;
            }

            public ErrorForwarder() {
                super(1);
            }
        }

        authStore.loginByAccessCode(decodedValue, new LoginResultHandler(), new ErrorForwarder());
    }
}
