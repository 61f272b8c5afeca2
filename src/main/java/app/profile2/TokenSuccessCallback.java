/*
 * Kotlin one-argument function that passes the received string unchanged to the stored onSuccess;
 * ProfileRepository gives it to removePhoto as its success callback.
 */
package app.profile2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TokenSuccessCallback extends Lambda<Unit> implements Function1<String, Unit> {

    private final Function1<? super String, Unit> onSuccess;

    public TokenSuccessCallback(final Function1<? super String, Unit> onSuccess) {
        super(1);
        this.onSuccess = onSuccess;
    }

    @Override
    public Unit invoke(final String message) {
        onSuccess.invoke(message);
        return Unit.INSTANCE;
    }
}
