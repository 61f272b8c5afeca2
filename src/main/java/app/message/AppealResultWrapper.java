package app.message;

import app.model.Question;

/**
 * Forwards a Question result to the callback. The result is not null-checked.
 */
public final class AppealResultWrapper extends qi.i_2 implements pi.l_2 {
    public final pi.l_2<Question, ei.k_2> callback;

    public AppealResultWrapper(pi.l_2<? super Question, ei.k_2> callback) {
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
