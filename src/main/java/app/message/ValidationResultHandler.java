package app.message;

import app.model.SendRequest;

/**
 * Splits a SendRequest into the valid or error branch. A failed result with no message still
 * reports the fixed text "Error load data", so onError always gets a non-null string.
 */
public final class ValidationResultHandler extends qi.i_2 implements pi.l_2 {
    public final pi.a_2<ei.k_2> onValid;
    public final pi.l_2<String, ei.k_2> onError;

    public ValidationResultHandler(pi.a_2<ei.k_2> onValid, pi.l_2<? super String, ei.k_2> onError) {
        super(1);
        this.onValid = onValid;
        this.onError = (pi.l_2<String, ei.k_2>) onError;
    }

    @Override
    public final Object invoke(Object obj) {
        SendRequest it = (SendRequest) obj;
        a4.f_2.m(it, "it");
        if (it.result) {
            onValid.invoke();
        } else {
            pi.l_2<String, ei.k_2> function1 = onError;
            String message = it.message;
            if (message == null) {
                message = "Error load data";
            }
            function1.invoke(message);
        }
        return ei.k_2.a;
    }
}
