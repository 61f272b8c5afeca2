/*
 * Callback-style contract in which each call reports through an onSuccess or an onFailure Kotlin
 * function. On success, the e-mail sign-in passes a Boolean and the token registration passes
 * nothing.
 */
package auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Sign-in by e-mail and registration of the device's push token, shared by the auth services.
 */
public interface BaseService {
    void loginWithEmail(String email, String password, Function1<? super Boolean, Unit> onSuccess, Function1<? super Error, Unit> onFailure);

    void registerPushToken(Function0<Unit> onSuccess, Function1<? super Error, Unit> onFailure);
}
