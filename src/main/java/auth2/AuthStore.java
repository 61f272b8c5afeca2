/*
 * Declares the authentication operations: saving ids, auth type and token, starting auto login,
 * and logging in with an access code.
 */
package auth2;

import app.model.Login;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public interface AuthStore {
    void saveLoadEventId(int id);

    void autoLogin();

    void saveAuthType(int type);

    void saveUserId(int id);

    void saveAuthToken(String token);

    void loginByAccessCode(String encodedQr, Function1<? super Login, Unit> onSuccess,
            Function1<? super String, Unit> onError);
}
