/*
 * Success callback that rejects a null AppealChatIdRequest and hands the same object unchanged to
 * onSuccess, adapting a handler declared with a wildcard type to this exact type.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model.AppealChatIdRequest;
import kotlin.Unit;

public final class ModelResultForwarder extends Lambda<Unit> implements Function1<AppealChatIdRequest, Unit> {
    public final Function1<AppealChatIdRequest, Unit> $onSuccess;

    public ModelResultForwarder(Function1<? super AppealChatIdRequest, Unit> onSuccess) {
        super(1);
        this.$onSuccess = (Function1<AppealChatIdRequest, Unit>) onSuccess;
    }

    @Override
    public final Unit invoke(AppealChatIdRequest appealChatIdRequest) {
        AppealChatIdRequest it = appealChatIdRequest;
        // Throws before onSuccess runs if called with null.
        Intrinsics.checkNotNullParameter(it, "it");
        this.$onSuccess.invoke(it);
        return Unit.INSTANCE;
    }
}
