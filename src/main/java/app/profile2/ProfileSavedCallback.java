/*
 * Kotlin zero-argument function that runs the stored onSuccess and returns Unit; ProfileRepository
 * gives it to the SetEventProfile handler as the saved callback.
 */
package app.profile2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfileSavedCallback extends Lambda<Unit> implements Function0<Unit> {

    private final Function0<Unit> onSuccess;

    public ProfileSavedCallback(final Function0<Unit> onSuccess) {
        super(0);
        this.onSuccess = onSuccess;
    }

    @Override
    public Unit invoke() {
        onSuccess.invoke();
        return Unit.INSTANCE;
    }
}
