package app.events4;

import a4.f_2;
import app.model.VisitStatRequest;
import ei.k_2;
import pi.l_2;
import pi.p_2;
import qi.i_2;

/**
 * Passes total and checkIn to the callback only when result is true. A false result is dropped
 * silently, and no error callback exists.
 */
public final class PairResultHandler extends i_2 implements l_2 {
    public final p_2<Integer, Integer, k_2> $callback;

    @Override
    public final Object invoke(Object obj) {
        VisitStatRequest visitStatRequest = (VisitStatRequest) obj;
        f_2.m(visitStatRequest, "it");
        if (visitStatRequest.result) {
            // Argument order matters: total comes first, then checkIn.
            this.$callback.invoke(visitStatRequest.total, visitStatRequest.checkIn);
        }
        return k_2.a;
    }

    public PairResultHandler(p_2<? super Integer, ? super Integer, k_2> function2) {
        super(1);
        this.$callback = (p_2<Integer, Integer, k_2>) function2;
    }
}
