/*
 * Bridges a Firebase token task to the app's push service. A failed or empty task reports an
 * Error; otherwise the token is sent together with the stored auth token, and the service's
 * outcome drives the callbacks.
 */
package push;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.sylatia.youevents.services.PushNotificationService;

import app.model.SendRequest;
import auth.AuthServiceImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Receives the device's Firebase push token and sends it to the server under the saved session,
 * then reports the outcome to the two callbacks.
 */
public final class PushTokenListener implements OnCompleteListener<String> {
    public final Function1<? super Error, Unit> onFailure;
    public final Function0<Unit> onSuccess;
    /**
     * Only its activity is used, to reach the auth_data preferences.
     */
    public final AuthServiceImpl repository;

    public PushTokenListener(Function1<? super Error, Unit> onFailure, Function0<Unit> onSuccess, AuthServiceImpl repository) {
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
        this.repository = repository;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        // A successful task with a null result also counts as a failure; the Error then carries a
        // null message.
        if (!task.isSuccessful() || task.getResult() == null) {
            Exception e = task.getException();
            onFailure.invoke(new Error(e != null ? e.getMessage() : null));
            return;
        }
        String pushToken = task.getResult();
        PushNotificationService service = PushNotificationService.Companion.getInstance();
        // The request is sent under the token of the session that was just saved.
        String authToken = repository.activity.getSharedPreferences("auth_data", Context.MODE_PRIVATE).getString("auth_token", null);
        // Without a saved token the service keeps whatever authtoken it already held.
        if (authToken != null) {
            service.authtoken = authToken;
        }
        // Any SendRequest reply counts as success, since the body isn't inspected; failures go
        // straight to onFailure.
        service.sendPushNotificationToken(pushToken, (SendRequest it) -> {
            onSuccess.invoke();
            return Unit.INSTANCE;
        }, onFailure);
    }
}
