/*
 * Unwraps a PerNewsRequest and passes it straight to onSuccess. The argument must be a non-null
 * PerNewsRequest, or the cast or the null check throws before the callback runs.
 */
package app.events4;

import app.model.PerNewsRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileSuccessHandler extends Lambda implements Function1 {
    public final Function1<PerNewsRequest, Unit> onSuccess;

    public ProfileSuccessHandler(Function1<? super PerNewsRequest, Unit> function1) {
        super(1);
        this.onSuccess = (Function1<PerNewsRequest, Unit>) function1;
    }

    @Override
    public final Object invoke(Object obj) {
        PerNewsRequest perNewsRequest = (PerNewsRequest) obj;
        Intrinsics.checkNotNullParameter(perNewsRequest, "it");
        this.onSuccess.invoke(perNewsRequest);
        return Unit.INSTANCE;
    }
}
