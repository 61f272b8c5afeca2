/*
 * Storage and network operations for the access code login, from saving session values to logging
 * in.
 */
package app.accesscode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.model.Login;

public interface LoginRepository {

    void saveLoadEventId(int eventId);

    void autoLogin();

    void saveAuthType(int type);

    void saveUserId(int userId);

    void saveAuthToken(String token);

    /**
     * Reports a Login through onSuccess or an Error through onFailure.
     */
    void loginByAccessCode(String accessCode, Function1<? super Login, Unit> onSuccess, Function1<? super Error, Unit> onFailure);

}
