/*
 * Handles the SendRequest that answers a user update: on success it logs the User and runs the
 * success callback, and on failure it passes the server message to the error callback.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;
import app.model.SendRequest;
import app.model.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class UpdateLogHandler extends Lambda implements Function1 {
    public final ProfileRepository $source;
    public final User $update;
    public final Function1<String, Unit> $onError;
    public final Function0<Unit> $onSuccess;

    @Override
    public final Object invoke(Object obj) {
        SendRequest sendRequest = (SendRequest) obj;
        Intrinsics.checkNotNullParameter(sendRequest, "it");
        if (sendRequest.result) {
            // The tag is the repository class's simple name, followed directly by its qualified
            // name and then the text upate; the message is the User's toString.
            Log.d(new StringBuilder().append(Reflection.getOrCreateKotlinClass(this.$source.getClass()).getSimpleName()).append(Reflection.getOrCreateKotlinClass(this.$source.getClass()).getQualifiedName()).append("upate").toString(), this.$update.toString());
            this.$onSuccess.invoke();
            // Returning here keeps the error callback from running after a success.
            return Unit.INSTANCE;
        }
        this.$onError.invoke(sendRequest.message);
        return Unit.INSTANCE;
    }

    public UpdateLogHandler(ProfileRepository profileRepository, User user, Function0<Unit> function0, Function1<? super String, Unit> function1) {
        super(1);
        this.$source = profileRepository;
        this.$update = user;
        this.$onSuccess = function0;
        this.$onError = (Function1<String, Unit>) function1;
    }
}
