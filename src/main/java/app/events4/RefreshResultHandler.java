/*
 * Handles a SendRequest reply. When result is true it calls onSuccess and then asks the
 * StockEventRepository to fetch the stock event for code. Otherwise it passes the reply's message
 * to onFailure.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.model.SendRequest;

public final class RefreshResultHandler
extends Lambda
implements Function1 {
    public final Function0<Unit> onSuccess;
    public final StockEventRepository session;
    /**
     * The id passed to fetchStockEvent after a successful reply.
     */
    public final int code;
    public final Function1<String, Unit> onFailure;

    public RefreshResultHandler(Function0<Unit> onSuccess, StockEventRepository session, int code, Function1<? super String, Unit> onFailure) {
        super(1);
        this.onSuccess = onSuccess;
        this.session = session;
        this.code = code;
        this.onFailure = (Function1<String, Unit>) onFailure;
    }

    @Override
    public final Object invoke(Object object) {
        SendRequest sendRequest = (SendRequest) object;
        Intrinsics.checkNotNullParameter(sendRequest, "it");
        if (sendRequest.result) {
            this.onSuccess.invoke();
            this.session.fetchStockEvent(this.code);
        } else {
            // The message goes to onFailure as it is, with no default for a missing one.
            this.onFailure.invoke(sendRequest.message);
        }
        return Unit.INSTANCE;
    }
}
