package app.message;

import app.model.SendRequest;

/**
 * Route a SendRequest: true runs onValid; otherwise onError gets the message, or "Error load data"
 * if it is null.
 */
public final class ErrorMessageHandler extends qi.i_2 implements pi.l_2 {
    public final pi.a_2<ei.k_2> onValid;
    public final pi.l_2<String, ei.k_2> onError;

    public ErrorMessageHandler(pi.a_2<ei.k_2> onValid, pi.l_2<? super String, ei.k_2> onError) {
        super(1);
        this.onValid = onValid;
        this.onError = (pi.l_2<String, ei.k_2>) onError;
    }

    @Override
    public final Object invoke(Object obj) {
        a4.f_2.m(((SendRequest) obj), "it");
        if (((SendRequest) obj).result) {
            onValid.invoke();
        } else {
            pi.l_2<String, ei.k_2> function1 = onError;
            String message;
            if (((SendRequest) obj).message == null) {
                message = "Error load data";
            } else {
                message = ((SendRequest) obj).message;
            }
            function1.invoke(message);
        }
        return ei.k_2.a;
    }
}
