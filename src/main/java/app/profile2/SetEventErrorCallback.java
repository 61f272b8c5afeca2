/*
 * Kotlin one-argument function that passes an error message unchanged to the stored onError;
 * ProfileRepository uses it as the error route of the SetEventProfile request.
 */
package app.profile2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetEventErrorCallback extends Lambda<Unit> implements Function1<String, Unit> {

    private final Function1<? super String, Unit> onError;

    public SetEventErrorCallback(final Function1<? super String, Unit> onError) {
        super(1);
        this.onError = onError;
    }

    @Override
    public Unit invoke(final String errorMessage) {
        onError.invoke(errorMessage);
        return Unit.INSTANCE;
    }
}
