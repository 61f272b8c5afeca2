package app.message;

import app.model.SendRequest;

/**
 * Same routing as the other SendRequest handlers: result true runs onValid, otherwise onError gets
 * the message, or "Error load data" when the message is null.
 */
public final class LoadResultHandler2 extends qi.i_2 implements pi.l_2 {
    public final pi.a_2<ei.k_2> onValid;
    public final pi.l_2<String, ei.k_2> onError;

    public LoadResultHandler2(pi.a_2<ei.k_2> onValid, pi.l_2<? super String, ei.k_2> onError) {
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
