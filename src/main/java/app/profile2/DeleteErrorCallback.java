/*
 * Kotlin one-argument function that passes its message unchanged to the stored onError;
 * ProfileRepository uses it as the error route for the DeleteProfile request.
 */
package app.profile2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteErrorCallback extends Lambda<Unit> implements Function1<String, Unit> {

    private final Function1<? super String, Unit> onError;

    public DeleteErrorCallback(final Function1<? super String, Unit> onError) {
        super(1);
        this.onError = onError;
    }

    @Override
    public Unit invoke(final String message) {
        onError.invoke(message);
        return Unit.INSTANCE;
    }
}
