package app.message;

import app.model.Question;

/**
 * Passes a loaded Question to the typed callback. A null result is forwarded unchanged.
 */
public final class ResultCallbackAdapter extends qi.i_2 implements pi.l_2 {
    public final pi.l_2<Question, ei.k_2> callback;

    public ResultCallbackAdapter(pi.l_2<? super Question, ei.k_2> callback) {
        super(1);
        this.callback = (pi.l_2<Question, ei.k_2>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        Question result = (Question) obj;
        callback.invoke(result);
        return ei.k_2.a;
    }
}
