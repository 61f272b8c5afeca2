/*
 * Turns a parsed SendRequest into a callback and, on success, a profile reload. A true result flag
 * runs onSuccess and then session.loadProfile(); a false flag hands the response's message to
 * onError.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActionResultHandler extends Lambda<Unit> implements Function1<SendRequest, Unit> {
    public final Function0<Unit> onSuccess;
    public final ProfileRepository session;
    public final Function1<String, Unit> onError;

    public ActionResultHandler(Function0<Unit> function0, ProfileRepository profileRepository, Function1<? super String, Unit> function1) {
        super(1);
        this.onSuccess = function0;
        this.session = profileRepository;
        this.onError = (Function1<String, Unit>) (Function1) function1;
    }

    @Override
    public final Unit invoke(SendRequest it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Only the result flag picks the branch, and message is read only when the flag is false.
        if (it.result) {
            this.onSuccess.invoke();
            // The reload happens only on success and runs after onSuccess has returned; a false
            // flag leaves the profile alone.
            this.session.loadProfile();
        } else {
            this.onError.invoke(it.message);
        }
        return Unit.INSTANCE;
    }
}
