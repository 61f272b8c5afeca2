/*
 * Callback for an AccountActionRequest that sends its message to onSuccess or onFailure depending
 * on the result flag. Both handlers take a String, so the same field feeds either path.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model.AccountActionRequest;
import kotlin.Unit;

public final class StringResultDispatcher3 extends Lambda<Unit> implements Function1<AccountActionRequest, Unit> {
    public final Function1<String, Unit> $onFailure;
    public final Function1<String, Unit> $onSuccess;

    public StringResultDispatcher3(Function1<? super String, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
        super(1);
        this.$onSuccess = (Function1<String, Unit>) onSuccess;
        this.$onFailure = (Function1<String, Unit>) onFailure;
    }

    @Override
    public final Unit invoke(AccountActionRequest accountActionRequest) {
        AccountActionRequest response = accountActionRequest;
        Intrinsics.checkNotNullParameter(response, "it");
        // Exactly one handler runs per call; message is forwarded as stored, null included.
        if (response.result) {
            this.$onSuccess.invoke(response.message);
        } else {
            this.$onFailure.invoke(response.message);
        }
        return Unit.INSTANCE;
    }
}
