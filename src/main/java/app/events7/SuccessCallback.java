package app.events7;

import app.model.QuestionResults;

import java.util.List;

/**
 * Adapter that forwards a non-null result list to the success callback.
 */
public final class SuccessCallback extends qi.i_2 implements pi.l_2 {

    public final pi.l_2<List<QuestionResults>, ei.k_2> onSuccess;

    public SuccessCallback(pi.l_2<? super List<QuestionResults>, ei.k_2> onSuccess) {
        super(1);
        this.onSuccess = (pi.l_2<List<QuestionResults>, ei.k_2>) (pi.l_2) onSuccess;
    }

    @Override
    public Object invoke(Object p1) {
        List<QuestionResults> results = (List<QuestionResults>) p1;
        a4.f_2.m(results, "it");
        onSuccess.invoke(results);
        return ei.k_2.a;
    }
}
