/*
 * Passes the total and checkIn counts of a successful VisitStatRequest to a two-integer callback.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.VisitStatRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PairResultHandler extends Lambda implements Function1 {
    public final Function2<Integer, Integer, Unit> $callback;

    @Override
    public final Object invoke(Object obj) {
        VisitStatRequest visitStatRequest = (VisitStatRequest) obj;
        Intrinsics.checkNotNullParameter(visitStatRequest, "it");
        // A false result drops the response without calling anything.
        if (visitStatRequest.result) {
            // Example: total 10 and checkIn 4 call the callback with (10, 4); total is always the
            // first argument.
            this.$callback.invoke(visitStatRequest.total, visitStatRequest.checkIn);
        }
        return Unit.INSTANCE;
    }

    public PairResultHandler(Function2<? super Integer, ? super Integer, Unit> function2) {
        super(1);
        this.$callback = (Function2<Integer, Integer, Unit>) function2;
    }
}
