/*
 * Hands a ProfileRequest straight to a callback after rejecting null.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.ProfileRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultForwarder2 extends Lambda implements Function1 {
    public final Function1<ProfileRequest, Unit> $callback;

    @Override
    public final Object invoke(Object obj) {
        // An argument of another type fails this cast with ClassCastException.
        ProfileRequest profileRequest = (ProfileRequest) obj;
        // A null argument throws here, so the callback only ever gets a non-null ProfileRequest.
        Intrinsics.checkNotNullParameter(profileRequest, "it");
        this.$callback.invoke(profileRequest);
        return Unit.INSTANCE;
    }

    public ResultForwarder2(Function1<? super ProfileRequest, Unit> function1) {
        super(1);
        this.$callback = (Function1<ProfileRequest, Unit>) function1;
    }
}
