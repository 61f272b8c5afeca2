/*
 * Authentication operations that report their results later through Kotlin function callbacks
 * instead of return values.
 */
package auth;

import app.model.Country;
import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface AuthService extends BaseService {
    void loadUsers(Function1<? super List<Country>, Unit> onSuccess, Function1<? super String, Unit> onFailure);

    /**
     * emailOrPhone may hold either an email or a phone number, and failures arrive as Error
     * objects rather than plain strings.
     */
    void login(String emailOrPhone, String password, Function1<? super Boolean, Unit> onSuccess, Function1<? super Error, Unit> onFailure);

    void loginWithToken(String token, int type, String extra, Function0<Unit> onSuccess, Function1<? super String, Unit> onFailure);
}
