/*
 * Stores the credentials from a Login response, then signals completion. When the response carries
 * a token, the token is saved in the "auth_data" preferences and copied into the push service, and
 * the user id is saved. Without a token nothing is stored.
 */
package auth;

import app.model.Login;

import com.sylatia.youevents.services.PushNotificationService;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PushTokenCallback extends Lambda implements Function1 {
    public final Function0<Unit> onComplete;

    public final AuthServiceImpl repository;

    public final PushNotificationService pushService;

    @Override
    public final Object invoke(Object obj) {
        Login login = (Login) obj;
        Intrinsics.checkNotNullParameter(login, "it");
        // login.result is not consulted: the presence of a token alone decides whether anything is
        // saved, and the user id is written only together with it.
        String str = login.authtoken;
        if (str != null) {
            AuthServiceImpl repository2 = repository;
            PushNotificationService pushNotificationService = pushService;
            repository2.activity.getSharedPreferences("auth_data", 0).edit().putString("auth_token", str).apply();
            pushNotificationService.authtoken = str;
            repository2.activity.getSharedPreferences("user_ids", 0).edit().putInt("user_id", login.userid).apply();
        }
        // Called whether or not a token was present, so the caller always continues.
        onComplete.invoke();
        return Unit.INSTANCE;
    }

    public PushTokenCallback(Function0<Unit> function0, AuthServiceImpl authServiceImpl, PushNotificationService pushNotificationService) {
        super(1);
        this.onComplete = function0;
        this.repository = authServiceImpl;
        this.pushService = pushNotificationService;
    }
}
