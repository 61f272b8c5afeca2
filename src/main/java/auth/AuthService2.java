/*
 * Asynchronous sign-in contract: signIn reports a Boolean outcome or an Error through callbacks,
 * and resetPassword reports bare success or an Error.
 */
package auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface AuthService2 {
    void signIn(String email,
                String password,
                Function1<? super Boolean, Unit> onResult,
                Function1<? super Error, Unit> onError);
    void resetPassword(Function0<Unit> onSuccess, Function1<? super Error, Unit> onError);
}
